/*
 * Guards a view tree against touches that arrive through covering windows, and reports on the
 * device's accessibility and overlay state. applyTouchFiltering walks a view hierarchy and
 * isTouchObscured inspects single motion events. The remaining methods query PackageManager,
 * Settings and AccessibilityManager. hasThirdPartyAccessibilityService builds on
 * enabledAccessibilityServices by resolving each returned package. The class holds no state, and
 * each of these queries turns any thrown error into an empty list or false.
 */
package pro.bridavio.appguard;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ContextPredicate;
import unnamed.SequenceStep;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

/**
 * Helpers against overlay (tapjacking) attacks and for inspecting enabled
 * accessibility services and overlay-capable apps.
 */
public final class ScreenOverlayProtection {

    public static final ScreenOverlayProtection INSTANCE = new ScreenOverlayProtection();

    /**
     * Enables filterTouchesWhenObscured on the view and, recursively, on all
     * of its children, so touches delivered through another window drawn on
     * top are rejected.
     */
    public final void applyTouchFiltering(View rootView) {
        // The parent is flagged before its children, so a plain View with no children is still
        // covered. The recursion is depth-first and goes as deep as the hierarchy.
        rootView.setFilterTouchesWhenObscured(true);
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                applyTouchFiltering(group.getChildAt(i));
            }
        }
    }

    public final List<String> appsWithOverlayPermission(Context context) {
        try {
            // GET_PERMISSIONS loads each package's requested permissions into its PackageInfo.
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
            Sequence packages = CollectionsKt.asSequence(installedPackages);
            // Lazy pipeline: the installed packages pass through three filter stages in turn, the
            // first of which receives the context, and a final mapping stage turns each package
            // that remains into a string. Nothing is evaluated until toList runs.
            ContextPredicate contextPredicate = new ContextPredicate(1, context);
            FilteringSequence filteredOnce = new FilteringSequence(packages, true, contextPredicate);
            SequenceStep secondStep = new SequenceStep(2);
            FilteringSequence filteredTwice = new FilteringSequence(filteredOnce, true, secondStep);
            SequenceStep thirdStep = new SequenceStep(3);
            FilteringSequence filteredThrice = new FilteringSequence(filteredTwice, true, thirdStep);
            SequenceStep mapping = new SequenceStep(4);
            return SequencesKt.toList(new TransformingSequence(filteredThrice, mapping));
        } catch (Throwable t) {
            // toList builds the whole list before returning, so any failure in PackageManager or
            // in a stage gives an empty list, never a partial one.
            return CollectionsKt.emptyList();
        }
    }

    public final boolean canThisAppDrawOverlays(Context context) {
        try {
            // This answers only for this calling app; no other package is consulted.
            return Settings.canDrawOverlays(context);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Package names of the enabled accessibility services.
     */
    public final List<String> enabledAccessibilityServices(Context context) {
        try {
            // The literal equals Context.ACCESSIBILITY_SERVICE. A missing or unexpected service
            // object falls through to the empty list.
            Object systemService = context.getSystemService("accessibility");
            AccessibilityManager manager = systemService instanceof AccessibilityManager
                    ? (AccessibilityManager) systemService : null;
            if (manager != null) {
                List<AccessibilityServiceInfo> services =
                        manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
                ArrayList<String> packages = new ArrayList<>();
                // Services whose resolve info, service info or package name is null are skipped. A
                // package with two enabled services appears twice.
                for (AccessibilityServiceInfo info : services) {
                    ResolveInfo resolveInfo = info.getResolveInfo();
                    ServiceInfo serviceInfo = resolveInfo != null ? resolveInfo.serviceInfo : null;
                    String packageName = serviceInfo != null ? serviceInfo.packageName : null;
                    if (packageName != null) {
                        packages.add(packageName);
                    }
                }
                return CollectionsKt.toList(packages);
            }
        } catch (Throwable ignored) {
        }
        return CollectionsKt.emptyList();
    }

    /**
     * True if any enabled accessibility service belongs to a non-system app.
     */
    public final boolean hasThirdPartyAccessibilityService(Context context) {
        // An empty list, lookup failures for every package, or any other error all end in false.
        // The first non-system package found ends the scan with true.
        try {
            PackageManager packageManager = context.getPackageManager();
            List<String> services = enabledAccessibilityServices(context);
            if (services.isEmpty()) {
                return false;
            }
            Iterator<String> iterator = services.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = packageManager.getApplicationInfo(iterator.next(), 0);
                } catch (PackageManager.NameNotFoundException hidden) {
                    // A package this app cannot see is skipped; the other services are still checked.
                    continue;
                }
                // Any package without FLAG_SYSTEM counts as third party.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * True if the touch was delivered while another window fully or partly
     * covered this one.
     */
    public final boolean isTouchObscured(MotionEvent event) {
        // Either flag alone is enough for true, so a window that covers only part of this one
        // still counts.
        boolean fullyObscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
        boolean partiallyObscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0;
        return fullyObscured || partiallyObscured;
    }
}
