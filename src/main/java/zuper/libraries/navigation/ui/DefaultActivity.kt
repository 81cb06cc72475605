/*
 * Activity that, when created, only sets R.layout.activity_main as its content view.
 */
package zuper.libraries.navigation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import navigation.R

class DefaultActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
