package app.pricing;

/**
 * Told by the punch dialog which attendance action the user confirmed.
 */
public interface PunchActionListener {

    void onPunchIn();

    /**
     * @param mood HAPPY, NEUTRAL or UNHAPPY
     * @param note the typed note, sent only with UNHAPPY, else null
     */
    void onPunchOut(String mood, String note);

    void onFaceAuth();

    void onTakeBreak();
}
