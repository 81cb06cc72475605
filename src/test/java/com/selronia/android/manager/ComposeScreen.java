package com.selronia.android.manager;

import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.util.ArrayList;
import java.util.List;

/** Reads and taps a Compose screen through its semantics tree, as the accessibility services see it. */
final class ComposeScreen {
    private ComposeScreen() {
    }

    /** The semantics nodes of every Compose root under view, in reading order. */
    static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        if (view instanceof RootForTest) {
            frame(view);
            walk(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(nodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Lets the frames due run and draws the window, as a device draws its frames: a Compose view lays out what changed as it
     * is drawn.
     */
    private static void frame(View view) {
        StartFlow.frames();
        View root = view.getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
                screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            }
            try {
                root.draw(new android.graphics.Canvas(screen));
            } catch (NullPointerException e) {
                // Robolectric's native bitmaps can't make the cache that Compose draws some vector icons into, so the draw
                // stops there; the Compose view laid its nodes out before it drew them.
                if (!"android.graphics.Bitmap".equals(e.getStackTrace()[0].getClassName())) {
                    throw e;
                }
            }
        }
    }

    private static android.graphics.Bitmap screen;

    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out);
        }
    }

    static String text(SemanticsNode node) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        return text == null || text.isEmpty() ? null : text.get(0).getText();
    }

    /** The texts shown under view, once state changes are announced (as Compose's test rule does) and the frames due are drawn. */
    static List<String> texts(View view) {
        androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(view)) {
            if (text(node) != null) {
                out.add(text(node));
            }
        }
        return out;
    }

    /** Taps the first tappable node at or after the node that shows text (the text itself, or the next button). */
    @SuppressWarnings("unchecked")
    static void clickFrom(View view, String text) {
        List<SemanticsNode> all = nodes(view);
        int start = -1;
        for (int i = 0; i < all.size() && start < 0; i++) {
            if (text.equals(text(all.get(i)))) {
                start = i;
            }
        }
        for (int i = Math.max(start, 0); start >= 0 && i < all.size(); i++) {
            for (SemanticsNode n = all.get(i); n != null && i == start; n = n.getParent()) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    tap(view, n);
                    return;
                }
            }
            if (i > start && all.get(i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                tap(view, all.get(i));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text + " in " + texts(view));
    }

    /** Taps the nearest tappable node before the node that shows text (a tile's button above its name). */
    @SuppressWarnings("unchecked")
    static void clickBefore(View view, String text) {
        List<SemanticsNode> all = nodes(view);
        SemanticsNode button = null;
        for (int i = 0; i < all.size() && !text.equals(text(all.get(i))); i++) {
            button = all.get(i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? all.get(i) : button;
        }
        if (button == null) {
            throw new AssertionError("nothing to tap before " + text + " in " + texts(view));
        }
        tap(view, button);
    }

    /** Taps node once it is in sight: scrolls the list that holds it (as a swipe would) until its centre lies within that list and the window. */
    @SuppressWarnings("unchecked")
    static void tap(View view, SemanticsNode node) {
        for (int tries = 0; node != null; tries++) {
            androidx.compose.ui.geometry.Rect box = node.getBoundsInWindow();
            float x = (box.getLeft() + box.getRight()) / 2, y = (box.getTop() + box.getBottom()) / 2;
            SemanticsNode list = node.getParent();
            while (list != null && !list.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
                list = list.getParent();
            }
            float top = list == null ? 0 : Math.max(0, list.getBoundsInWindow().getTop());
            float bottom = Math.min(view.getRootView().getHeight(), list == null ? Float.MAX_VALUE : list.getBoundsInWindow().getBottom());
            if (y >= top && y < bottom && x >= 0 && x < view.getRootView().getWidth()) {
                ((AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
                return;
            }
            if (list == null || tries == 20) {
                break;
            }
            ((AccessibilityAction<kotlin.jvm.functions.Function2<Float, Float, Boolean>>) list.getConfig().get(SemanticsActions.INSTANCE.getScrollBy()))
                    .getAction().invoke(0f, y - (top + bottom) / 2);
            texts(view);
            int id = node.getId();
            node = null;
            for (SemanticsNode n : nodes(view)) {
                node = n.getId() == id ? n : node;
            }
        }
        throw new AssertionError("not on screen: " + (node == null ? "node gone" : node.getBoundsInWindow()) + " in " + texts(view));
    }
}
