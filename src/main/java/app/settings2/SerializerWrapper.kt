package app.settings2

import app.profile.store.GsonProvider
import app.profile.store.TypeSpec

/** Pairs the JSON serializer with the type that a stored object reads back. */
class SerializerWrapper(val jsonSerializer: GsonProvider, val typeSpec: TypeSpec)
