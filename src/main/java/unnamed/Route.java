/*
 * A runtime-visible annotation carrying a required method string, a path defaulting to empty and a
 * body flag defaulting to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
   boolean hasBody() default false;

   String method();

   String path() default "";
}
