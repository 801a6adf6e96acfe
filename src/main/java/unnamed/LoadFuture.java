package unnamed;

import java.util.concurrent.Future;

/**
 * A {@link Future} to which a listener can be attached.
 */
public interface LoadFuture extends Future {

    public void attach(CompletionListener listener, AttachMode mode);


}
