package unnamed;

import android.media.metrics.LogSessionId;

public abstract class LogSessionUtil {

    /**
     * Sets the log session identifier on the media format, unless it is the "none" identifier.
     *
     * @param builder    The configuration whose media format receives the identifier.
     * @param playerSSRC The player identifier.
     */
    public static void setLogSessionId(CodecConfig builder, PlayerIdentity playerSSRC) {
        LogSessionIdHolder sessionIdWrapper = playerSSRC.sessionIdHolder;
        if (!sessionIdWrapper.logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            builder.mediaFormat.setString("log-session-id", sessionIdWrapper.logSessionId.getStringId());
        }
    }

}
