/*
 * Renders the onboarding interests list as rows of five kinds: a main title, two subtitle styles,
 * interest tiles and a header with a back button. Items live in an AsyncListDiffer, which diffs
 * each new list with InterestsDiffCallback off the main thread and reports changes to this adapter
 * through AdapterListUpdateCallback. getItemViewType maps each InterestsItem subtype to a number,
 * onCreateViewHolder turns that number into a matching holder, and onBindViewHolder casts both
 * back before filling them in. User actions reach the host only through Listener.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.utils.ImagesUtils
import logging.Logger

class InterestsAdapter(
    private val images: ImagesUtils,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks the host implements; a tile click passes the bound UIInterest, and the header's
     * back button calls onBackClick.
     */
    interface Listener {
        fun onInterestClick(interest: InterestsItem.UIInterest)
        fun onTagClick(tag: String)
        fun onBackClick()
    }

    /**
     * Every read below goes through currentList, so positions refer to the list last applied to
     * the adapter, not one still being diffed.
     */
    val differ = AsyncListDiffer<InterestsItem>(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder<InterestsItem>(InterestsDiffCallback()).build()
    )

    override fun getItemCount() = differ.currentList.size

    /**
     * The numbers 0 to 4 must match the cases in onCreateViewHolder and onBindViewHolder; this
     * when has no else, so it must cover every InterestsItem subtype and a new one needs a number
     * here before it compiles.
     */
    override fun getItemViewType(position: Int): Int = when (val item = differ.currentList[position]) {
        is InterestsItem.TextItem.Description -> 0
        is InterestsItem.TextItem.Subtitle -> 1
        is InterestsItem.TextItem.Footer -> 2
        is InterestsItem.UIInterest -> 3
        is InterestsItem.SettingsHeader -> 4
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A number outside 0 to 4 throws, which can only happen if this mapping and
        // getItemViewType drift apart.
        return when (viewType) {
            0 -> {
                TitleViewHolder(inflater.inflate(R.layout.interest_title_item, parent, false))
            }
            1 -> {
                SubtitleViewHolder(inflater.inflate(R.layout.interest_subtitle_item, parent, false))
            }
            2 -> {
                SecondarySubtitleViewHolder(inflater.inflate(R.layout.interests_secondary_subtitle_item, parent, false))
            }
            3 -> {
                InterestViewHolder(inflater.inflate(R.layout.interest_item, parent, false))
            }
            4 -> {
                // This holder gets the listener at creation because its click wiring does not
                // depend on the bound item.
                BackButtonViewHolder(inflater.inflate(R.layout.interest_back_button_item, parent, false), listener)
            }
            else -> throw IllegalStateException("unknown view type; $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Type 4 has no branch: the back button header shows nothing item-specific, and its click
        // listener was set when its holder was created.
        when (getItemViewType(position)) {
            0 -> (holder as TitleViewHolder).run {
                // The cast holds because the view type was derived from this same list entry.
                val item = differ.currentList[position] as InterestsItem.TextItem.Description
                titleView.text = item.text
            }
            1 -> (holder as SubtitleViewHolder).run {
                val item = differ.currentList[position] as InterestsItem.TextItem.Subtitle
                titleView.text = item.text
            }
            2 -> (holder as SecondarySubtitleViewHolder).run {
                val item = differ.currentList[position] as InterestsItem.TextItem.Footer
                titleView.text = item.text
            }
            3 -> (holder as InterestViewHolder).run {
                val item = differ.currentList[position] as InterestsItem.UIInterest
                listener.onTagClick(item.id)
                Logger.d(item.toString())
                // Loading into backgroundView replaces any request left from a recycled holder; a
                // null icon passes null as the model instead of building a URL.
                val builder = Glide.with(itemView)
                    .load(item.icon?.let { images.buildImageUrl(ImagesUtils.Type.TYPE_INTEREST, it) })
                // Shimmer effect shown while the image loads
                val shimmerBuilder = Shimmer.AlphaHighlightBuilder().setBaseAlpha(1.0f).setHighlightAlpha(0.8f).setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                shimmerBuilder.setAutoStart(true)
                // A fresh shimmer drawable is made on every bind and shown as the placeholder
                // until the image cross-fades in.
                val shimmerDrawable = ShimmerDrawable().apply { setShimmer(shimmerBuilder.build()) }
                builder.placeholder(shimmerDrawable)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(backgroundView)
                titleView.text = item.title
                // Set on every bind so a recycled holder reports the item it shows now, not an
                // earlier one.
                itemView.setOnClickListener { listener.onInterestClick(item) }
                // Both branches set text, text colour and background, because a recycled view
                // keeps what the previous item left; dropping one would carry, say, white text
                // onto an unfollowed tile.
                if (item.followed) {
                    with(followView) {
                        text = context.getString(R.string.interest_following_item_text)
                        setTextColor(ContextCompat.getColor(context, android.R.color.white))
                        background = ContextCompat.getDrawable(context, R.drawable.rounded_white_stroke)
                    }
                } else {
                    with(followView) {
                        text = context.getString(R.string.interest_follow_item_text)
                        setTextColor(ContextCompat.getColor(context, android.R.color.black))
                        background = ContextCompat.getDrawable(context, R.drawable.rounded_bg)
                    }
                }
            }
        }
    }

    /**
     * Child views are looked up once per holder, so binding needs no repeated findViewById calls.
     */
    class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.interestItemTitleTextView)
        val followView: TextView = view.findViewById(R.id.interestItemFollowTextView)
        val backgroundView: ImageView = view.findViewById(R.id.interestItemBackgroundImageView)

        init {
            val itemTextContainer: LinearLayout = view.findViewById(R.id.textContainer)
        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.interestsTitleTextView)
    }

    class SubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.interestsSubtitleTextView)
    }

    class SecondarySubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.onboardingInterestsSubtitleTextView)
    }

    class BackButtonViewHolder(view: View, listener: Listener) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<ImageButton>(R.id.backButton).setOnClickListener {
                listener.onBackClick()
            }
        }
    }
}
