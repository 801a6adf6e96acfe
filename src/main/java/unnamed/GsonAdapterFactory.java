/*
 * Builds body converters from a JsonMapper. Both methods look up a type adapter for the requested
 * type and wrap it in JsonResponseConverter or, for the annotated variant, an OwnerHolder; the
 * annotations and context go unused.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonAdapterFactory extends ConverterFactory {
	public GsonAdapterFactory(JsonMapper gson) {
		this.gson = gson;

	}

	@Override
	public BodyConverter create(Type Type) {
		final TypeToken token = TypeToken.get(Type);
		final JsonMapper g = this.gson;
		final JsonTypeAdapter ta =  g.getAdapter(token);
		return new JsonResponseConverter(g, ta);

	}

	@Override
	public BodyConverter createAnnotated(Type Type, Annotation[] annotations, RequestContext context) {
		final TypeToken token = TypeToken.get(Type);
		final JsonMapper g = gson;
		final JsonTypeAdapter ta =  g.getAdapter(token);

		return new OwnerHolder(g, 4,  ta);

	}
	public final JsonMapper gson;
}
