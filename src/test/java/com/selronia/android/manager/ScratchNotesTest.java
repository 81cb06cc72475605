package com.selronia.android.manager;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchNotesTest {
    private final StartFlow flow = new StartFlow();
    @After public void stop() { flow.stop(); }

    static void dump(android.view.View v, String ind) { if (ind.length() > 40) return; System.out.println("VIEW " + ind + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight()); if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " "); }
    @Test
    public void notes() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
            braredex.BrareDexFragment.newInstance("jb000000-0000-4000-8000-000000000001")).commitNow();
        android.view.View root = home.getWindow().getDecorView();
        try { StartFlow.waitFor(() -> ComposeScreen.texts(root).contains("Alice Admin")); }
        finally { System.out.println("TEXTS " + ComposeScreen.texts(root)); dump(root, ""); androidx.fragment.app.Fragment f = home.getSupportFragmentManager().getFragments().get(home.getSupportFragmentManager().getFragments().size()-1); System.out.println("FRAG " + f + " " + f.getView()); try { java.lang.reflect.Field fd = f.getClass().getDeclaredField("viewModel$delegate"); fd.setAccessible(true); Object vm = ((kotlin.Lazy<?>) fd.get(f)).getValue(); for (java.lang.reflect.Method m : com.airbnb.mvrx.MavericksViewModel.class.getDeclaredMethods()) if (m.getParameterCount()==0 && m.getName().toLowerCase().contains("state")) { m.setAccessible(true); System.out.println("STATE " + m.getName() + " " + m.invoke(vm)); } } catch (Exception e) { e.printStackTrace(System.out); }
 for (androidx.compose.ui.semantics.SemanticsNode n : ComposeScreen.nodes(root)) System.out.println("NODE " + n.getBoundsInRoot() + " " + n.getConfig().getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getCollectionInfo(), () -> null)); }
        ComposeScreen.clickFrom(root, "Alice Admin");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FRAGS " + home.getSupportFragmentManager().getFragments());
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().getFragments().get(home.getSupportFragmentManager().getFragments().size()-1);
        sheet.requireView().findViewById(StartFlow.id("cardOne")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(() -> !ComposeScreen.texts(root).contains("Alice Admin"));
        System.out.println("AFTER " + ComposeScreen.texts(root));
    }
}
