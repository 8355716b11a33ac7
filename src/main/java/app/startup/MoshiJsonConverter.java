/*
 * Adapts Moshi to the JsonConverter interface. Parse outcomes become Success or Fail responses
 * instead of exceptions, while serialization passes straight through.
 */
package app.startup;

import com.ironsource.aura.kronos.config.type.util.JsonConverter;
import com.ironsource.aura.kronos.config.type.util.JsonException;
import com.ironsource.aura.kronos.utils.Fail;
import com.ironsource.aura.kronos.utils.Response;
import com.ironsource.aura.kronos.utils.Success;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class MoshiJsonConverter implements JsonConverter {
	public final Moshi moshi;

	public MoshiJsonConverter(Moshi moshi) {
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		this.moshi = moshi;
	}

	@Override
	public <T> Response<T, JsonException> fromJson(String json, Type type) {
		Object obj;
		Intrinsics.checkNotNullParameter(type, "type");
		try {
			if (json == null) {
				return new Fail(new JsonException(new Throwable("json is null")));
			}
			obj = this.moshi.adapter(type).fromJson(json);
			if (obj != null) {
				return new Success(obj);
			}
			// The JSON literal null parses to null and is reported the same way as null input, so
			// a Success always carries a non-null value.
			return new Fail(new JsonException(new Throwable("json is null")));
		} catch (Exception e) {
			// Catches any Exception: IOException for malformed text, Moshi's JsonDataException for
			// mismatched data, or IllegalArgumentException when no adapter exists for the type.
			return new Fail(new JsonException(e));
		}
	}

	@Override
	public String toJson(Object obj, Type type) {
		Intrinsics.checkNotNullParameter(type, "type");
		// Unlike fromJson, this method does not wrap failures, so they propagate to the caller.
		return this.moshi.adapter(type).toJson(obj);
	}
}
