/*
 * Defers one of three lookups until call(), chosen by kind. The target and argument are cast
 * according to that kind, so the values given to the constructor must match the chosen case or the
 * cast throws.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
    public final int kind;
    public final Object argument;
    public final Object target;

    public AnalyticsCallable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Kinds 0 and 1 both call b0() on the target's c before reading from it. Kind 1 passes the
        // argument to E0 as a String.
        switch (this.kind) {
            case 0:
                L90 service = (L90) this.target;
                service.c.b0();
                return new o50(service.c.g(((vc0) this.argument).q));
            case 1:
                L90 storageService = (L90) this.target;
                storageService.c.b0();
                r50 storage = storageService.c.s;
                mc0.x(storage);
                return storage.E0((String) this.argument);
            default:
                // Every kind other than 0 or 1 lands here. It returns g() of the app's instance
                // only when both the stored consent and the one built from the app's L value allow
                // ANALYTICS_STORAGE.
                vc0 app = (vc0) this.argument;
                String appId = app.q;
                Jh.o(appId);
                mc0 measurement = (mc0) this.target;
                ea0 consent = measurement.H(appId);
                da0 storageType = da0.ANALYTICS_STORAGE;
                if (consent.i(storageType) && ea0.d(100, app.L).i(storageType)) {
                    return measurement.l(app).g();
                }
                // If either consent check fails, the message is logged and null is returned.
                measurement.c().D.c("Analytics storage consent denied. Returning null app instance id");
                return null;
        }
    }
}
