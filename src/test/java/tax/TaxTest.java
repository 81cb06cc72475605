/*
 * Checks where a Gson-built tax for Fresno, CA, US applies to the two addresses it is given. It
 * also checks that the same tax, written into a Parcel inside a DorvaVanTax and read back, keeps
 * its rate, exemption flag and place.
 */
package tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import app.address.Address2;
import com.google.gson.Gson;
import estimate.DorvaVanTax;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where a location-based tax applies, and that it survives the parcel an estimate's tax carries it in. */
@RunWith(RobolectricTestRunner.class)
public class TaxTest {
    private final Tax cityTax = new Gson().fromJson("{\"tax_uid\":\"t1\",\"tax_name\":\"City\",\"tax_rate\":2.5,"
            + "\"is_exempt\":true,\"country\":\"US\",\"state\":\"CA\",\"city\":\"Fresno\"}", Tax.class);

    private static Address2 at(String city, String state) {
        return new Address2(city, state, "1 Main St", null, "93650", null, null, null, null, null, null, null);
    }

    @Test
    public void appliesWhenEitherAddressIsInItsPlace() {
        // Expected to be true even with "us" and "fresno" in other case, and with only the second
        // address in Fresno.
        assertTrue(cityTax.isApplicable("us", at("Boston", "MA"), at("fresno", "CA")));
        assertFalse(cityTax.isApplicable("US", at("Boston", "MA"), null));
        // The city and state match here, but country IN differs, so the tax must not apply.
        assertFalse(cityTax.isApplicable("IN", at("Fresno", "CA"), null));
    }

    @Test
    public void readsBackFromAnEstimateTaxParcel() {
        Parcel parcel = Parcel.obtain();
        new DorvaVanTax("t1", "City", 2.5, 5.0, cityTax).writeToParcel(parcel, 0);
        // Rewind before reading, or createFromParcel starts after the written data.
        parcel.setDataPosition(0);
        Tax back = DorvaVanTax.CREATOR.createFromParcel(parcel).getMasterTax();
        assertEquals(2.5, back.getTaxRate(), 0);
        assertTrue(back.isExempt());
        assertFalse(back.isApplicable("US", at("Boston", "MA"), null));
    }
}
