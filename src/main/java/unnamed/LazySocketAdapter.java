package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * {@link sT} que adia a escolha do adaptador real até o primeiro uso.
 *
 * O adaptador consulta o {@link nk} e, se ele aceitar o socket, cria o
 * adaptador real uma única vez e delega a ele daí para frente.
 */
public final class LazySocketAdapter implements sT {
    public sT delegate;
    public final nk selector;

    public LazySocketAdapter(nk selector) {
        this.selector = selector;
    }

    @Override
    public final boolean a(SSLSocket socket) {
        // Only asks the selector; it never creates the delegate.
        return selector.a(socket);
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final void d(SSLSocket socket, String hostname, List protocols) {
        sT resolved = resolveDelegate(socket);
        // A rejected socket yields null, so d does nothing and b returns null.
        if (resolved != null) {
            resolved.d(socket, hostname, protocols);
        }
    }

    @Override
    public final String b(SSLSocket socket) {
        sT resolved = resolveDelegate(socket);
        return resolved != null ? resolved.b(socket) : null;
    }

    /**
     * Synchronized so concurrent first calls create the delegate only once; later calls return it
     * without asking the selector.
     */
    public final synchronized sT resolveDelegate(SSLSocket socket) {
        if (delegate != null) return delegate;
        if (!selector.a(socket)) return null;
        delegate = selector.c(socket);
        return delegate;
    }
}
