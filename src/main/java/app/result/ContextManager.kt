package app.result

import android.content.Context
import android.util.Size
import com.bumptech.glide.Glide

// Loads images into Glide's cache ahead of showing them
class ContextManager(context: Context) {
    private val context = context.applicationContext

    fun preLoadImages(urls: List<String>, size: Size) {
        urls.forEach { Glide.with(context).load(it).preload(size.width, size.height) }
    }
}
