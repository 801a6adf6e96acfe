/*
 * Bundles many small, unrelated callbacks into one class. Each interface method switches on kind,
 * and its default branch covers every kind it does not list. A kind matters only in the methods
 * that have a case for it. The behaviours include platform tags, player release, codec ranking,
 * extractor creation by reflection, component factories and drawer window-insets handling.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

// Each instance carries one behaviour, selected by kind.
public final class MultiDispatcher implements ResultConsumer, Factory, Reusable, Callback, Function, SupportLevelProvider, ExtractorProvider, InsetsListener, ResultCodeProvider, PlatformTagged {
    public final int kind;

    public MultiDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void execute() {
    }

    /**
     * Kinds 18 and 19 return the target and minimum SDK as text, kind 20 returns the device form
     * factor, and any other kind returns the installer package after FirebaseCommonRegistrar.a.
     * Each returns an empty string when the information is missing.
     */
    public final String getPlatformTag(Context context) {
        switch (this.kind) {
            case 18:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 19:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            case 20:
                int i = Build.VERSION.SDK_INT;
                // The checks run in order, so a device that reports both television and watch
                // features is tagged tv. The embedded check is made only on API 26 and above.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "embedded" : "";
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override
    public final void release(Object obj) {
        // Kinds 0 to 2 only dereference the object, so a null throws. Kind 14 reports a
        // release-timeout error on the player, and any other kind stops playback; both need a
        // PlayerHandle.
        switch (this.kind) {
            case 0:
                ((Releasable) obj).getClass();
                return;
            case 1:
                ((Releasable) obj).getClass();
                return;
            case 2:
                ((Releasable) obj).getClass();
                return;
            case 14:
                ((PlayerHandle) obj).reportError(new VideoFrameException(2, new ErrorException("Player release timed out."), 1003));
                return;
            default:
                ((PlayerHandle) obj).stopPlayback();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 13:
                return new PlayerState((StateSnapshot) obj);
            default:
                Pipeline pipeline = (Pipeline) obj;
                pipeline.prepare();
                // The pipeline is prepared before its source items are read, and the cleaned
                // result is copied into an immutable list.
                return ImmutableList.copyOf(CertificateChainCleaner.clean(pipeline.source.items, new Filter(13)));
        }
    }

    @Override // unnamed.Factory
    public final Object create2(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 5:
                Set set = componentContainer.getSet(QualifiedType.of(Publisher.class));
                GlobalRegistry registry = GlobalRegistry.instance;
                if (registry == null) {
                    // Double-checked locking creates the shared GlobalRegistry at most once, even
                    // when several threads reach kind 5 together.
                    synchronized (GlobalRegistry.class) {
                        registry = GlobalRegistry.instance;
                        if (registry == null) {
                            registry = new GlobalRegistry(0);
                            GlobalRegistry.instance = registry;
                        }
                    }
                }
                return new ComponentRegistry(set, registry);
            case 9:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 10:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 11:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 12:
                ExecutorHolder executorHolder = ExecutorsRegistrar.a;
                return NoOpComponent.INSTANCE;
            default:
                return FirebaseInstallationsRegistrar.a(componentContainer);
        }
    }

    public final Constructor createExtractor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 3:
                // Kind 3 returns the FLAC extractor's int-argument constructor only when
                // FlacLibrary.isAvailable returns TRUE, and null otherwise. Other kinds return the
                // MIDI extractor's no-argument constructor. Both load classes by name, so
                // ClassNotFoundException is thrown when those classes are absent.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public final Object getResultCode(Task task) {
        // Kind 16 returns 403 and every other kind returns -1, whatever the task.
        switch (this.kind) {
            case 16:
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public final boolean canReuse(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override // unnamed.SupportLevelProvider
    public final int getSupportLevel(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        switch (this.kind) {
            case 28:
                String name = codecInfo.name;
                // Kind 28 ranks codecs named OMX.google or c2.android at 1, the named raw MTK
                // decoder at -1 below SDK 26, and all others at 0. Other kinds give 1 only to
                // OMX.google names.
                return !name.startsWith("OMX.google") && !name.startsWith("c2.android") ? (Platform.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0) : 1;
            default:
                return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override // unnamed.ExtractorProvider
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 24:
                // A new extractor is built on each call, so callers never share parser state.
                return new Extractor[]{new ProgressiveExtractor()};
            default:
                return new Extractor[]{new FlvExtractor()};
        }
    }

    @Override // unnamed.InsetsListener
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        // Ignores kind and requires a DrawerLayout. It stores the insets and whether the top
        // system inset is positive. Drawing stays enabled whenever there is a top inset or a
        // background is set. The consumed insets are returned.
        int[] themeAttrs = DrawerLayout.V;
        boolean z2 = windowInsetsHolder.data.getSystemInsets().top > 0;
        DrawerLayout drawerLayout = (DrawerLayout) view;
        drawerLayout.P = windowInsetsHolder;
        drawerLayout.Q = z2;
        drawerLayout.setWillNotDraw(!z2 && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsetsHolder.data.consume();
    }

    /**
     * Ignores both arguments and behaves as kind 0.
     */
    public MultiDispatcher(CallbackOwner owner, String name) {
        this.kind = 0;
    }
}
