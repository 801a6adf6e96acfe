/*
 * Callback that returns a yes/no result for two lists, parts and patterns.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPredicate {
    boolean test(ArrayList parts, ArrayList patterns);
}
