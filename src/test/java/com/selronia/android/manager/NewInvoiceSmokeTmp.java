package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.invoice.newinvoice.NewInvoiceActivity;

@RunWith(RobolectricTestRunner.class)
public class NewInvoiceSmokeTmp {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void opens() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.signIn(login, "admin@demo.example", "admin123");
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        flow.next(login);
        app.prefs.AppPreferences preferences = new app.prefs.AppPreferences(flow.app);
        long end = System.currentTimeMillis() + 15000;
        while (!"GBP".equals(preferences.getCompanyCurrency()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Activity screen = StartFlow.start(NewInvoiceActivity.Companion.newInvoiceFromJobIntent(flow.app, null));
        AutoCompleteTextView terms = StartFlow.view(screen, StartFlow.id("typeDropdown"));
        AutoCompleteTextView templates = StartFlow.view(screen, StartFlow.id("statusDropdown"));
        StartFlow.waitFor(() -> terms.getAdapter() != null);
        System.out.println("TERMS=" + terms.getText() + " TEMPLATE=" + templates.getText() + " SNACK=" + StartFlow.snackbarText(screen));
        screen.findViewById(StartFlow.id("deleteButton")).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("AFTER SUBMIT SNACK=" + StartFlow.snackbarText(screen) + " ERR=" + ((com.google.android.material.textfield.TextInputLayout) screen.findViewById(StartFlow.id("nameLayout"))).getError()
            + " DUE=" + ((android.widget.TextView) screen.findViewById(StartFlow.id("emailInput"))).getText() + " DATE=" + ((android.widget.TextView) screen.findViewById(StartFlow.id("addressInput"))).getText());
    }
}
