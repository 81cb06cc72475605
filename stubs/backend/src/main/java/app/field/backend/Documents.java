// Part of the backend stand-in: what it makes of an item rather than stores: the one-page PDFs (job card, template
// preview, asset card, quote and invoice, drawn with OpenPDF), the outbox of the e-mails the app asks it to send, and
// the distance matrix from coordinates.
package app.field.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static app.field.backend.Store.now;
import static app.field.backend.Store.str;

final class Documents {
    /** The average speed that a distance matrix duration assumes: 40 km/h, in metres a second. */
    static final double SPEED = 40_000 / 3600.0;
    private static final double EARTH_RADIUS = 6_371_008.8;

    private Documents() {
    }

    /** One A4 page: the heading, the item's fields (label, value), then its lines (the first row names the columns) and totals. */
    static byte[] pdf(String heading, List<String[]> fields, List<String[]> lines, List<String[]> totals) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4);
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(heading, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16)));
        doc.add(new Paragraph(" "));
        doc.add(table(fields, 2, false));
        if (lines.size() > 1) {
            doc.add(new Paragraph(" "));
            doc.add(table(lines, lines.get(0).length, true));
        }
        if (!totals.isEmpty()) {
            doc.add(new Paragraph(" "));
            doc.add(table(totals, 2, false));
        }
        doc.close();
        return out.toByteArray();
    }

    private static PdfPTable table(List<String[]> rows, int columns, boolean header) {
        PdfPTable t = new PdfPTable(columns);
        t.setWidthPercentage(100);
        Font bold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10), plain = FontFactory.getFont(FontFactory.HELVETICA, 10);
        for (int i = 0; i < rows.size(); i++) {
            for (String cell : rows.get(i)) {
                t.addCell(new Paragraph(cell == null ? "" : cell, header && i == 0 ? bold : plain));
            }
        }
        return t;
    }

    /** A job's card or template preview: the job's number, title, category, customer, address, schedule, status and users. */
    static byte[] job(JsonObject template, JsonObject job) {
        List<String[]> f = new ArrayList<>();
        f.add(new String[] {"Job", "#" + job.get("work_order_number") + " " + str(job, "job_title")});
        f.add(new String[] {"Category", str(job, "job_category.category_name")});
        f.add(new String[] {"Customer", customerName(job.get("customer"))});
        f.add(new String[] {"Address", address(job.get("customer_address"))});
        f.add(new String[] {"Scheduled", span(str(job, "scheduled_start_time"), str(job, "scheduled_end_time"))});
        f.add(new String[] {"Status", str(job, "current_job_status.status_name")});
        List<String> users = new ArrayList<>();
        for (JsonElement a : arr(job.get("assigned_to"))) {
            if (a.isJsonObject() && str(a.getAsJsonObject(), "user.first_name") != null) {
                users.add((str(a.getAsJsonObject(), "user.first_name") + " " + value(str(a.getAsJsonObject(), "user.last_name"))).trim());
            }
        }
        f.add(new String[] {"Assigned to", String.join(", ", users)});
        f.add(new String[] {"Description", str(job, "job_description")});
        return pdf(str(template, "template_name") + ": #" + job.get("work_order_number") + " " + str(job, "job_title"), f, List.of(), List.of());
    }

    /** An asset's service card: its code, name, category, customer, serial number and warranty. */
    static byte[] asset(JsonObject template, JsonObject asset, JsonObject customer) {
        List<String[]> f = new ArrayList<>();
        f.add(new String[] {"Asset", str(asset, "asset_code") + " " + str(asset, "asset_name")});
        f.add(new String[] {"Category", str(asset, "asset_category.category_name")});
        f.add(new String[] {"Customer", customerName(customer)});
        List<String> serials = new ArrayList<>();
        for (JsonElement e : arr(asset.get("asset_serial_number"))) serials.add(e.getAsString());
        f.add(new String[] {"Serial number", String.join(", ", serials)});
        f.add(new String[] {"Warranty until", day(str(asset, "warranty_expiry_date"))});
        return pdf(str(template, "template_name") + ": " + str(asset, "asset_code") + " " + str(asset, "asset_name"), f, List.of(), List.of());
    }

    /** A quote (kind "estimate") or invoice: its number, template, customer, dates, line items and totals. */
    static byte[] money(String kind, JsonObject o) {
        boolean invoice = kind.equals("invoice");
        List<String[]> f = new ArrayList<>();
        f.add(new String[] {invoice ? "Invoice" : "Quote", number(kind, o)});
        f.add(new String[] {"Customer", customerName(o.get("customer"))});
        f.add(new String[] {"Date", day(str(o, kind + "_date"))});
        f.add(new String[] {invoice ? "Due" : "Valid until", day(str(o, invoice ? "due_date" : "expiry_date"))});
        f.add(new String[] {"Status", str(o, kind + "_status")});
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[] {"Item", "Quantity", "Unit price", "Amount"});
        for (JsonElement e : arr(o.get("line_items"))) {
            if (!e.isJsonObject()) continue;
            JsonObject l = e.getAsJsonObject();
            double qty = num(l, "quantity"), price = num(l, "unit_price");
            lines.add(new String[] {str(l, "name"), amount(qty).replace(".00", ""), amount(price), amount(num(l, "total"))});
        }
        List<String[]> totals = new ArrayList<>();
        totals.add(new String[] {"Subtotal", amount(num(o, "sub_total"))});
        for (JsonElement e : arr(o.get("tax"))) { // each tax by its name and rate, and its amount
            if (!e.isJsonObject()) continue;
            JsonObject t = e.getAsJsonObject();
            totals.add(new String[] {str(t, "tax_name") + " (" + amount(num(t, "tax_percent")) + "%)", amount(num(t, "tax_amount"))});
        }
        totals.add(new String[] {"Total", amount(num(o, "total"))});
        if (invoice) totals.add(new String[] {"Amount due", amount(num(o, "amount_due"))});
        String template = str(o, "template.template_name");
        return pdf((template == null ? (invoice ? "Invoice" : "Quote") : template) + " " + number(kind, o), f, lines, totals);
    }

    /** The number an invoice or quote shows: its prefix and number (INV-1001). */
    static String number(String kind, JsonObject o) {
        return value(str(o, "prefix")) + value(str(o, kind + "_no"));
    }

    /** Keeps an e-mail that the app asked the server to send in the store's outbox (nothing is delivered). */
    static void mail(Store s, JsonObject from, String to, String subject, String body, String attachment) {
        JsonObject m = new JsonObject();
        m.addProperty("mail_uid", Store.uid());
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("body", body);
        m.addProperty("attachment_name", attachment);
        m.addProperty("sent_by", from == null ? null : str(from, "user_uid"));
        m.addProperty("sent_at", now());
        s.add("outbox", m);
    }

    /**
     * origins and destinations are points "lat,lng" joined by '|'. One row per origin, one element per destination:
     * the great-circle distance in metres and the time at SPEED in seconds (no road network).
     */
    static JsonObject distanceMatrix(String origins, String destinations) {
        List<double[]> from = points(origins), to = points(destinations);
        JsonArray rows = new JsonArray();
        for (double[] a : from) {
            JsonArray elements = new JsonArray();
            for (double[] b : to) {
                int metres = (int) Math.round(greatCircle(a, b));
                int seconds = (int) Math.round(metres / SPEED);
                JsonObject e = new JsonObject();
                e.add("distance", textValue(String.format(Locale.ROOT, "%.1f km", metres / 1000.0), metres));
                e.add("duration", textValue(seconds / 3600 > 0 ? seconds / 3600 + " h " + seconds % 3600 / 60 + " min" : seconds / 60 + " min", seconds));
                // Every element gets status "OK", because any pair of parsed points has a
                // great-circle distance. The Google Distance Matrix API can give an element a
                // status such as "NOT_FOUND" or "ZERO_RESULTS".
                e.addProperty("status", "OK");
                elements.add(e);
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        // origin_addresses and destination_addresses only echo the trimmed "lat,lng" texts that
        // were passed in. The Google Distance Matrix API, whose response shape this follows,
        // returns the addresses it resolved there instead.
        o.add("origin_addresses", names(origins));
        o.add("destination_addresses", names(destinations));
        o.add("rows", rows);
        o.addProperty("status", "OK");
        return o;
    }

    /** Haversine distance in metres between two [lat, lng] points. */
    static double greatCircle(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static List<double[]> points(String s) {
        if (s == null || s.isBlank()) throw new BackendServer.ApiError(400, "origins and destinations are required");
        List<double[]> out = new ArrayList<>();
        for (String p : s.split("\\|")) {
            String[] ll = p.split(",");
            try {
                out.add(new double[] {Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
            } catch (RuntimeException e) {
                throw new BackendServer.ApiError(400, "Not a point (lat,lng): " + p);
            }
        }
        return out;
    }

    private static JsonArray names(String s) {
        JsonArray a = new JsonArray();
        for (String p : s.split("\\|")) a.add(p.trim());
        return a;
    }

    private static JsonObject textValue(String text, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static String customerName(JsonElement c) {
        if (c == null || !c.isJsonObject()) return "";
        JsonObject o = c.getAsJsonObject();
        String name = (value(str(o, "customer_first_name")) + " " + value(str(o, "customer_last_name"))).trim();
        return str(o, "customer_company_name") == null ? name : name + " (" + str(o, "customer_company_name") + ")";
    }

    private static String address(JsonElement a) {
        if (a == null || !a.isJsonObject()) return "";
        List<String> parts = new ArrayList<>();
        for (String k : new String[] {"street", "city", "state", "zip_code"}) {
            if (str(a.getAsJsonObject(), k) != null) parts.add(str(a.getAsJsonObject(), k));
        }
        return String.join(", ", parts);
    }

    private static String span(String start, String end) {
        if (start == null) return "";
        return start.substring(0, Math.min(16, start.length())).replace('T', ' ')
                + (end == null ? "" : " - " + end.substring(Math.min(11, end.length()), Math.min(16, end.length())));
    }

    private static String day(String ts) {
        return ts == null ? "" : ts.substring(0, Math.min(10, ts.length()));
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : 0;
    }

    private static String amount(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
