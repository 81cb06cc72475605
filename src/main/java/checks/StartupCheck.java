package checks;

/**
 * A check that the home screen may run at start (HomeActivity.checkTimezone takes any number).
 */
public interface StartupCheck {
}
