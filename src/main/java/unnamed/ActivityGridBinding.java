package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.concurrent.Executor;

/**
 * Two roles share one class. It is the view binding for activity_grid, and it is also a provider
 * that builds a GridController. That is why the fields are typed Object.
 */
public final class ActivityGridBinding implements ValueProvider {
    public final Object rootView;
    public final Object audioChips;
    public final Object audioBar;
    public final Object back;
    public final Object grid;
    public final Object gridEmpty;
    public final Object gridTitle;
    public final Object gridLoading;
    public final Object skeletonGrid;

    /**
     * Every field must hold a ValueProvider. Only instances from the provider constructor can call
     * this; a view-binding instance fails the casts.
     */
    @Override
    public Object get() {
        return new GridController((Context) ((ValueProvider) this.rootView).get(), (ImageLoader) ((ValueProvider) this.audioChips).get(), (Releasable) ((ValueProvider) this.audioBar).get(), (Dispatcher) ((ValueProvider) this.back).get(), (Executor) ((ValueProvider) this.grid).get(), (Logger) ((ValueProvider) this.gridEmpty).get(), (ProxyFactory) ((ValueProvider) this.gridTitle).get(), (ProxyFactory) ((ValueProvider) this.gridLoading).get(), (SessionStore) ((ValueProvider) this.skeletonGrid).get());
    }

    /**
     * gridTitle and gridLoading come from static instances rather than parameters. get() passes
     * them as the two ProxyFactory arguments.
     */
    public ActivityGridBinding(RegistryEntryValue registryEntryValue, ValueProvider valueProvider, ValueProvider valueProvider2, DispatcherProvider valueProvider3, ValueProvider valueProvider4, ValueProvider valueProvider5, ValueProvider valueProvider6) {
        VariantStub variantStub = ColorResolver.variantStub;
        AppUtils appUtils = Preconditions.appUtils;
        this.rootView = registryEntryValue;
        this.audioChips = valueProvider;
        this.audioBar = valueProvider2;
        this.back = valueProvider3;
        this.grid = valueProvider4;
        this.gridEmpty = valueProvider5;
        this.gridTitle = variantStub;
        this.gridLoading = appUtils;
        this.skeletonGrid = valueProvider6;
    }

    /**
     * audioBar and audioChips are assigned in the opposite order to their declaration; the
     * parameter positions must match the call in inflate.
     */
    public ActivityGridBinding(LinearLayout linearLayout, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout2, ImageButton imageButton, RecyclerView recyclerView, TextView textView, ProgressBar progressBar, TextView textView2, SkeletonGridHolder skeletonGridHolder) {
        this.rootView = linearLayout;
        this.audioBar = horizontalScrollView;
        this.audioChips = linearLayout2;
        this.back = imageButton;
        this.grid = recyclerView;
        this.gridEmpty = textView;
        this.gridLoading = progressBar;
        this.gridTitle = textView2;
        this.skeletonGrid = skeletonGridHolder;
    }

    public static ActivityGridBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent and not attached. The root must be a LinearLayout.
        View inflate = layoutInflater.inflate(R.layout.activity_grid, null, false);
        // i tracks the ID being looked up, so the exception names the first missing view.
        int i = R.id.audioBar;
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) CertificateChainCleaner.findChildViewById(inflate, R.id.audioBar);
        if (horizontalScrollView != null) {
            i = R.id.audioChips;
            LinearLayout linearLayout = (LinearLayout) CertificateChainCleaner.findChildViewById(inflate, R.id.audioChips);
            if (linearLayout != null) {
                i = R.id.back;
                ImageButton imageButton = (ImageButton) CertificateChainCleaner.findChildViewById(inflate, R.id.back);
                if (imageButton != null) {
                    i = R.id.grid;
                    RecyclerView recyclerView = (RecyclerView) CertificateChainCleaner.findChildViewById(inflate, R.id.grid);
                    if (recyclerView != null) {
                        i = R.id.gridEmpty;
                        TextView textView = (TextView) CertificateChainCleaner.findChildViewById(inflate, R.id.gridEmpty);
                        if (textView != null) {
                            i = R.id.gridLoading;
                            ProgressBar progressBar = (ProgressBar) CertificateChainCleaner.findChildViewById(inflate, R.id.gridLoading);
                            if (progressBar != null) {
                                i = R.id.gridTitle;
                                TextView textView2 = (TextView) CertificateChainCleaner.findChildViewById(inflate, R.id.gridTitle);
                                if (textView2 != null) {
                                    i = R.id.skeletonGrid;
                                    View findChildViewById = CertificateChainCleaner.findChildViewById(inflate, R.id.skeletonGrid);
                                    if (findChildViewById != null) {
                                        // The skeletonGrid child is wrapped in a holder, and that
                                        // child must be a LinearLayout.
                                        return new ActivityGridBinding((LinearLayout) inflate, horizontalScrollView, linearLayout, imageButton, recyclerView, textView, progressBar, textView2, new SkeletonGridHolder((LinearLayout) findChildViewById));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
