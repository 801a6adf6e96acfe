/*
 * Adapts a Runnable to the lY callbacks: only d runs it, each time d is called, and the other four
 * callbacks do nothing.
 */
package unnamed;

public final class RunnableTransitionListener implements lY {
   public final Runnable action;

   public RunnableTransitionListener(Runnable action) {
      this.action = action;
   }

   @Override
   public final void a(mY transition) {
   }

   @Override
   public final void b() {
   }

   @Override
   public final void c() {
   }

   @Override
   public final void d(mY transition) {
      this.action.run();
   }

   @Override
   public final void f(mY transition) {
   }
}
