package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int fragment_contract_details = app.R.layout.fragment_contract_details;
}
