/*
 * Punch actions, each carrying a code that toString returns in place of the constant name, so
 * TAKE_BREAK prints as "BREAK".
 */
package app.common;

public enum PunchType {
    PUNCHED_IN("CHECK_IN"),
    PUNCHED_OUT("CHECK_OUT"),
    TAKE_BREAK("BREAK"),
    RESUME_WORK("RESUME_WORK");

    private String typeInString;

  PunchType(String typeInString) {
        this.typeInString = typeInString;
    }

    @Override
    public String toString() {
        return this.typeInString;
    }
}
