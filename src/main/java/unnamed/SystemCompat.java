package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bragaflix.bg.R;

import javax.net.ssl.SSLSocket;

/** Pequenas chamadas de compatibilidade isoladas. */
public abstract class SystemCompat {

    /* Define a política de captura de áudio permitida. */
    public static void setCapturePolicy(AudioAttributes.Builder b, int policy) {
        // The platform call exists only from API 29, so this must run only after an SDK check.
        b.setAllowedCapturePolicy(policy);
    }

    /* Salva os dados de atributos do estilo do CoordinatorLayout. */
    public static void saveCoordinatorStyle(CoordinatorLayout cl, Context ctx,
                                            int[] attrs, AttributeSet set, TypedArray a) {
        // Reads styles from the coordinatorLayoutStyle attribute and passes 0 as the default style
        // resource.
        cl.saveAttributeDataForStyleable(ctx, attrs, set, a,
                R.attr.coordinatorLayoutStyle, 0);
    }

    /* Ativa session tickets TLS no socket. */
    public static void enableSessionTickets(SSLSocket s) {
        // Always turns tickets on; nothing here turns them off. Requires API 29 or later.
        android.net.ssl.SSLSockets.setUseSessionTickets(s, true);
    }
}
