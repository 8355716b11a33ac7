package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.friedpickle.newsroom.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of R.layout.activity_fsd, bound by id.
 */
public final class FsdBinding {
    public final CoordinatorLayout root;
    public final CoordinatorLayout fsdCoordinator;
    public final FrameLayout contentFsd;
    public final LinearLayout toolbarRoot;
    public final MaterialCardView weatherCardview;
    public final ImageView weatherIconView;
    public final TextView temperatureText;
    public final ImageView settingsButton;

    private FsdBinding(CoordinatorLayout root) {
        this.root = root;
        this.fsdCoordinator = root;
        this.contentFsd = root.findViewById(R.id.contentFsd);
        this.toolbarRoot = root.findViewById(R.id.toolbarRoot);
        this.weatherCardview = root.findViewById(R.id.weatherCardview);
        this.weatherIconView = root.findViewById(R.id.weatherIconView);
        this.temperatureText = root.findViewById(R.id.temperatureText);
        this.settingsButton = root.findViewById(R.id.settingsButton);
    }

    public static FsdBinding bind(View root) {
        return new FsdBinding((CoordinatorLayout) root);
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
