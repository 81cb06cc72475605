package view.binding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** The same as activityViewBinding, for screens that say viewBinding. */
fun <T : ViewBinding> AppCompatActivity.viewBinding(
        viewBindingFactory: (View) -> T
) = activityViewBinding(viewBindingFactory)

/** The same as fragmentViewBinding, for fragments that say viewBinding. */
fun <T : ViewBinding> Fragment.viewBinding(
        viewBindingFactory: (View) -> T
) = fragmentViewBinding(viewBindingFactory)
