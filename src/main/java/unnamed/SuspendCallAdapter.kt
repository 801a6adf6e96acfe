/*
 * Adapts a call for one method invocation. The value from callAdapter.h(ri) is cast to ma, and the
 * last argument is cast to Jf and used as the continuation. When isSuspend is true, the call is
 * wrapped in a chain of helper objects. Otherwise both values go to pa0.b.
 */
package unnamed

class SuspendCallAdapter(
    cp: CP,
    la: la,
    pf: Pf,
    private val callAdapter: oa,
    private val isSuspend: Boolean,
) : yx(
        cp,
        la,
        pf
    ) {
    override fun adapt(
        ri: RI,
        os: Array<Any?>,
    ): Any? {
        val call = callAdapter.h(ri) as ma
        val continuation = os.last() as Jf
        return try {
            if (isSuspend) {
                val safeContinuation = Fa(oF.p(continuation))
                safeContinuation.l()
                val cancelCall = tA(call, 1)
                Xh.v(safeContinuation, Ba(cancelCall, 1))
                call.g(uA(safeContinuation, 1))
                safeContinuation.k()
            } else {
                pa0.b(call, continuation)
            }
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            pa0.U(e, continuation)
            mg.COROUTINE_SUSPENDED
        }
    }
}
