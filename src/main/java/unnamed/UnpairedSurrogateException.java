/*
 * Argument error whose message TextFormat.join builds from the surrogate's index, the input length
 * and two text fragments.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(TextFormat.join(index, length, "Unpaired surrogate at index ", " of "));
    }
}
