/*
 * Checks two generated binding types by inflating them under Robolectric. One is a view binding
 * that attaches to a given parent and exposes its views as fields. The other is a data binding
 * whose root is registered with DataBindingUtil. A third case binds a bare LinearLayout that lacks
 * the required id and expects a NullPointerException naming that id in full resource form.
 */
package databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import app.ui.binding3.LocationSpinnerItemBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding classes that build/bindings.py writes from the layouts. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewBindingInflatesItsLayoutAndFindsItsViews() {
        FrameLayout parent = new FrameLayout(context);
        LocationSpinnerItemBinding binding = LocationSpinnerItemBinding.inflate(LayoutInflater.from(context), parent, true);
        assertTrue(binding.getRoot() instanceof LinearLayout);
        // Passing true as the last argument to inflate attaches the root to parent, and the
        // assertSame on getParent confirms it.
        assertSame(parent, binding.getRoot().getParent());
        assertSame(binding.locationName, binding.getRoot().findViewById(com.selronia.android.manager.R.id.locationName));
    }

    @Test
    public void dataBindingTagsItsRootAndFindsItsViews() {
        // The layout holds Material views, which need a Material theme.
        Context themed = new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        ItemNotePhotoBinding binding = ItemNotePhotoBinding.inflate(LayoutInflater.from(themed));
        assertNotNull(binding.image);
        assertNotNull(binding.imgAddImg);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // Runs any pending bindings at once; this case passes as long as that call does not throw.
        binding.executePendingBindings();
    }

    @Test
    public void bindingAViewWithoutTheIdsNamesTheMissingOne() {
        try {
            // An empty LinearLayout has no locationName child, so bind must throw; fail() catches
            // the case where it returns instead.
            LocationSpinnerItemBinding.bind(new LinearLayout(context));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.selronia.android.manager:id/locationName", e.getMessage());
        }
    }
}
