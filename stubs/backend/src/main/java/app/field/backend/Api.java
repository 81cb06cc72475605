// Stand-in for the app's REST server: the endpoints of the app's Retrofit interfaces and their handlers.
package app.field.backend;

import app.field.backend.BackendServer.ApiError;
import app.field.backend.BackendServer.Req;
import app.field.backend.BackendServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static app.field.backend.BackendServer.ok;
import static app.field.backend.BackendServer.page;
import static app.field.backend.Store.arr;
import static app.field.backend.Store.get;
import static app.field.backend.Store.now;
import static app.field.backend.Store.pub;
import static app.field.backend.Store.pubAll;
import static app.field.backend.Store.str;

/**
 * Every route answers from the store: lists are filtered by the filter.* query fields the app
 * sends, sorted by sort/sort_by and paged by page and count (or limit).
 */
final class Api {

    private final BackendServer srv;
    private final Store s;

    private Api(BackendServer srv) {
        this.srv = srv;
        this.s = srv.store;
    }

    static void register(BackendServer srv) {
        new Api(srv).routes();
    }

    private static Map<String, String> m(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static final Map<String, String> NONE = Map.of();

    private void routes() {
        // ---- auth and users (AuthApi, UserApi) ----
        srv.on("POST", "api/user/login", this::login);
        srv.on("POST", "api/user/forgot_password", this::forgotPassword);
        srv.on("POST", "api/user/change_password", this::changePassword);
        srv.on("POST", "api/user/logout", r -> {
            s.revokeToken(r.token);
            return ok(null, "Logged out");
        });
        srv.on("GET", "api/user", r -> {
            // The assignment screen asks for a team's users with the team's uid as the keyword.
            String team = r.q("filter.keyword");
            if (team == null || s.find("teams", "team_uid", team) == null) return listOf(r, "users", NONE, "first_name", this::userView);
            r.query.remove("filter.keyword");
            r.query.put("team", List.of(team));
            return listOf(r, "users", m("team", "_teams"), "first_name", (View) null);
        });
        srv.on("POST", "api/device/register", r -> {
            JsonObject d = unwrap(r.obj(), "device");
            d.addProperty("_user_uid", str(r.user, "user_uid"));
            d.addProperty("created_at", now());
            s.add("devices", d);
            return ok(null, "Device registered");
        });

        // ---- company ----
        srv.on("POST", "api/config", this::serviceConfig);
        srv.on("GET", "api/company/config", r -> ok(s.company().get("config")));
        srv.on("GET", "api/company/modules", r -> ok(s.company().get("modules")));
        srv.on("GET", "api/company/policy", r -> ok(s.company().get("policy")));
        srv.on("GET", "api/user/company", r -> ok(companyInfo()));
        srv.on("GET", "api/user/me", r -> {
            JsonObject o = ok(userView(r.user)).json.getAsJsonObject();
            o.add("work_hours", r.user.has("_work_hours") ? r.user.get("_work_hours") : new JsonArray());
            return Res.json(200, o);
        });
        srv.on("GET", "api/user/preference", r -> ok(r.user.has("_preference") ? r.user.get("_preference") : new JsonObject()));
        srv.on("GET", "api/user/locations", r -> ok(arr(employeeLocations())));
        srv.on("GET", "api/user/{user_uid}", r -> ok(userView(need("users", "user_uid", r.p("user_uid")))));
        srv.on("PUT", "api/user/preference", r -> {
            JsonObject pref = r.user.has("_preference") ? r.user.getAsJsonObject("_preference") : new JsonObject();
            unwrap(r.obj(), "preference").entrySet().forEach(e -> pref.add(e.getKey(), e.getValue()));
            // The settings screen sends its date pattern as date_order; the preference reads it as date_format.
            if (pref.has("date_order")) pref.add("date_format", pref.get("date_order"));
            r.user.add("_preference", pref);
            s.save();
            return ok(pref, "Preferences updated");
        });
        srv.on("PUT", "api/user/{user_uid}", r -> {
            JsonObject u = need("users", "user_uid", r.p("user_uid"));
            if (!r.p("user_uid").equals(str(r.user, "user_uid")) && !"ADMIN".equals(str(r.user, "role.role_key"))) throw new ApiError(403, "Not allowed");
            for (var e : unwrap(r.obj(), "user").entrySet()) {
                if (!e.getKey().startsWith("_") && !List.of("user_uid", "email", "role", "access_role").contains(e.getKey())) {
                    u.add(e.getKey(), e.getValue());
                }
            }
            s.save();
            return ok(userView(u), "User updated");
        });
        srv.on("GET", "api/user/{user_uid}/work_hours", r -> {
            JsonObject u = need("users", "user_uid", r.p("user_uid"));
            return ok(u.has("_work_hours") ? u.get("_work_hours") : new JsonArray());
        });
        srv.on("GET", "api/user/{user_uid}/skills", r -> {
            String uid = str(need("users", "user_uid", r.p("user_uid")), "user_uid");
            JsonArray out = new JsonArray();
            for (JsonObject us : s.where("user_skills", o -> uid.equals(str(o, "_user_uid")))) {
                JsonObject o = pub(us).getAsJsonObject();
                o.add("skillsets", pub(need("skills", "skillset_uid", str(us, "_skillset_uid"))));
                out.add(o);
            }
            return ok(out);
        });
        srv.on("GET", "api/user/{user_uid}/resource", r -> ok(arr(pubAll(
                s.where("user_resources", o -> r.p("user_uid").equals(str(o, "_user_uid")))))));
        srv.on("POST", "api/user/{user_uid}/resource", r -> {
            // the employee's file: its user is the body's, the path names the one who adds it
            JsonObject d = unwrap(r.obj(), "resource");
            d.addProperty("_user_uid", str(need("users", "user_uid", str(d, "user_uid")), "user_uid"));
            d.remove("user_uid");
            d.addProperty("resource_uid", Store.uid());
            d.addProperty("created_at", now());
            s.add("user_resources", d);
            return ok(pub(d), "Resource added");
        });
        srv.on("POST", "api/sso/{company}/login-check", r -> ok(ssoOf(r)));
        srv.on("POST", "api/sso/{company}/login-start", r -> {
            JsonObject sso = ssoOf(r);
            if (!sso.get("sso_enabled").getAsBoolean()) throw new ApiError(400, "SSO is not enabled for this company");
            JsonObject o = new JsonObject();
            o.addProperty("type", "success");
            o.addProperty("url", srv.baseUrl() + "sso/" + r.p("company"));
            return Res.json(200, o);
        });
        // The company's sign-in page (its identity provider's, not rebuilt): e-mail and password, then back to
        // the app's web view with a session token (access_token) or the reason it failed (sso_error).
        srv.on("GET", "sso/{company}", r -> {
            ssoOf(r);
            String page = "<form action=\"" + r.p("company") + "/callback\"><input name=\"email\">"
                    + "<input name=\"password\" type=\"password\"><button>Sign in</button></form>";
            return Res.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        srv.on("GET", "sso/{company}/callback", r -> {
            ssoOf(r);
            String back = srv.baseUrl() + "sso/" + r.p("company") + "/done?";
            JsonObject u = r.q("email") == null ? null
                    : s.where("users", x -> r.q("email").equalsIgnoreCase(str(x, "email"))).stream().findFirst().orElse(null);
            if (u == null || !String.valueOf(r.q("password")).equals(str(u, "_password")) || !isTrue(u, "is_active")) {
                return Res.redirect(back + "sso_error=" + java.net.URLEncoder.encode("Invalid e-mail or password", StandardCharsets.UTF_8));
            }
            return Res.redirect(back + "access_token=" + s.issueToken(str(u, "user_uid")));
        });
        srv.on("GET", "api/access_role_permission/{uid}", r -> ok(arr(pubAll(
                s.where("access_role_permissions", o -> r.p("uid").equals(str(o, "_access_role_uid")))))));
        srv.on("GET", "api/company/holidays", r -> listOf(r, "holidays", m("from_date", ">date", "to_date", "<date"), "date"));
        srv.on("GET", "api/company_tags", r -> {
            // The app names the module as its module table holds it (its uid column takes the served uid or description,
            // ConfigManager); a tag keeps the module's key.
            for (JsonElement e : arrOf(get(s.company(), "modules.company_modules"))) {
                JsonObject mod = e.getAsJsonObject().getAsJsonObject("module");
                String sent = r.q("filter.module");
                if (sent != null && (sent.equals(str(mod, "module_uid")) || sent.equals(str(mod, "description")))) {
                    r.query.put("filter.module", List.of(str(mod, "module_key")));
                }
            }
            return listOf(r, "tags", m("module", "_module"), "tag_name");
        });
        srv.on("GET", "api/settings/custom_fields", r -> listOf(r, "custom_fields",
                m("module_name", "_module_name"), null));
        srv.on("GET", "api/skills", r -> listOf(r, "skills", NONE, "skillset_name"));
        srv.on("GET", "api/teams/summary", r -> page(teamSummaries(), r.qi("page", 1), r.qi("count", 0)));
        srv.on("GET", "api/team", r -> {
            List<JsonObject> teams = teamSummaries();
            JsonObject o = ok(arr(teams)).json.getAsJsonObject();
            o.add("teams", o.get("data"));
            List<JsonObject> members = s.where("users", u -> u.get("_teams") != null && u.get("_teams").isJsonArray()
                    && u.getAsJsonArray("_teams").size() > 0);
            JsonObject details = new JsonObject();
            details.addProperty("team_count", teams.size());
            details.addProperty("member_count", members.size());
            details.addProperty("active_count", members.stream().filter(u -> isTrue(u, "is_active")).count());
            o.add("details", details);
            return Res.json(200, o);
        });

        // ---- jobs ----
        Map<String, String> jobFilters = m("category", "job_category", "job_status", "current_job_status",
                "status", "current_job_status.status_type", "priority", "job_priority", "from_date",
                ">scheduled_start_time", "to_date", "<scheduled_start_time", "assigned", "?assigned_to", "customer_feedback",
                "job_feedback.rating", "assigned_to", "assigned_to", "assigned_to_team", "assigned_to", "customer",
                "customer", "created_at", "created_at", "recurrence_job_uid", "recurring_job",
                "scheduled", "?scheduled_end_time", "customer_organization", "customer.customer_organization.organization_uid", "created_by", "created_by");
        list("api/jobs", "jobs", jobFilters, "created_at", this::jobView);
        srv.on("GET", "api/jobs/{job_uid}", r -> ok(pub(jobView(need("jobs", "job_uid", r.p("job_uid"))))));
        srv.on("POST", "api/jobs", this::createJob);
        srv.on("PUT", "api/jobs", this::updateJobs);
        srv.on("PUT", "api/jobs/{job_uid}/update", this::updateJobs);
        srv.on("PUT", "api/jobs/{job_uid}/status", this::jobStatus);
        srv.on("PUT", "api/jobs/{job_uid}/status/rollback", this::rollback);
        srv.on("POST", "api/jobs/assign", r -> {
            JsonObject b = r.obj();
            JsonObject job = need("jobs", "job_uid", str(b, "job_uid"));
            assign(job, b.get("users"), "ASSIGN".equalsIgnoreCase(str(b, "type")), r);
            return ok(null, "Job assignment updated");
        });
        srv.on("POST", "api/jobs/bulk_assign", r -> {
            JsonObject b = r.obj();
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonElement u : arrOf(b.get("job_uids"))) jobs.add(need("jobs", "job_uid", u.getAsString()));
            for (JsonObject job : jobs) assign(job, b.get("users"), true, r);
            return ok(null, jobs.size() + " jobs assigned");
        });
        srv.on("PUT", "api/jobs/schedule", this::updateJobs);
        srv.on("GET", "api/jobs/schedule/count", this::scheduleCount);
        srv.on("GET", "api/jobs/category", r -> listOf(r, "job_categories", NONE, "category_name"));
        srv.on("GET", "api/jobs/status/{category_uid}", r -> {
            JsonObject c = need("job_categories", "category_uid", r.p("category_uid"));
            JsonObject o = new JsonObject();
            o.add("created_at", c.get("created_at"));
            o.add("updated_at", c.get("updated_at"));
            o.add("job_statuses", pub(c.get("_job_statuses")));
            return ok(o);
        });
        srv.on("GET", "api/jobs/{category_uid}/skill", r -> listOf(r, "skills", m("category", "_categories"), "skillset_name",
                "filter.category", r.p("category_uid")));
        srv.on("GET", "api/jobs/template", r -> listOf(r, "job_templates", NONE, null));
        srv.on("GET", "api/recurring_jobs", r -> listOf(r, "recurring_jobs", m("customer", "_customer_uid"), "job_start"));
        srv.on("GET", "api/activities/job", r -> listOf(r, "activities", m("job_uid", "activity_action_uid"), "created_at"));
        srv.on("POST", "api/activities", r -> {
            JsonObject a = unwrap(r.obj(), "activity");
            a.addProperty("created_at", now());
            a.add("users", userView(r.user));
            s.add("activities", a);
            return ok(null, "Activity recorded");
        });
        srv.on("POST", "api/jobs/{job_uid}/card", r -> {
            JsonObject job = need("jobs", "job_uid", r.p("job_uid"));
            JsonObject t = need("job_templates", "template_uid", str(r.obj(), "template_uid"));
            if (str(r.obj(), "email") == null) { // no one to send it to: the card itself, as a PDF
                return jobPdf(t, jobView(job));
            }
            Documents.mail(s, r.user, str(r.obj(), "email"), str(r.obj(), "subject"), str(r.obj(), "body"),
                    str(t, "template_name") + " #" + job.get("work_order_number") + ".pdf");
            return ok(null, "Job card of #" + job.get("work_order_number") + " sent");
        });
        srv.on("GET", "api/assisted_scheduling", this::slots);
        srv.on("POST", "api/template/preview", r -> jobPdf(need("job_templates", "template_uid", r.q("template_uid")),
                jobView(need("jobs", "job_uid", r.q("module_uid")))));

        // ---- notes (jobs and customers) ----
        notes("jobs", "job_uid", "api/jobs/{uid}/note");
        notes("customers", "customer_uid", "api/customers/{uid}/note");

        // ---- job chat (read over HTTP; the live socket is ChatServer) ----
        srv.on("GET", "api/messaging/message", r -> {
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject x : Store.sort(msgsFor(r.q("job_uid")), "DESC", "created_at", null)) {
                JsonObject o = pub(x).getAsJsonObject();
                o.addProperty("read", !unread(x, r));
                msgs.add(o);
            }
            Res res = page(msgs, r.qi("page", 1), r.qi("limit", r.qi("count", 0)));
            res.json.getAsJsonObject().remove("type");
            return res;
        });
        srv.on("GET", "api/messaging/message/unread-count", r -> count(msgsFor(r.q("job_uid")).stream()
                .filter(x -> unread(x, r)).count()));
        srv.on("GET", "api/messaging/message/unread", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject job : s.all("jobs")) {
                long n = msgsFor(str(job, "job_uid")).stream().filter(x -> unread(x, r)).count();
                if (n > 0) {
                    JsonObject o = pub(job).getAsJsonObject();
                    o.addProperty("unread_count", n);
                    out.add(o);
                }
            }
            return ok(arr(out));
        });
        srv.on("POST", "api/messaging/message/mark-as-read", r -> {
            for (JsonObject x : msgsFor(str(r.obj(), "job_uid"))) markRead(x, r);
            s.save();
            return ok(null, "Marked as read");
        });

        // ---- customers ----
        Map<String, String> custFilters = m("category", "customer_category", "from_no_of_jobs", ">no_of_jobs",
                "to_no_of_jobs", "<no_of_jobs", "from_date", ">created_at", "to_date", "<created_at",
                "custom_field", "custom_fields", "account_manager", "account_manager");
        list("api/customers", "customers", custFilters, "created_at", this::customerView);
        srv.on("GET", "api/customers/{uid}", r -> ok(customerView(need("customers", "customer_uid", r.p("uid")))));
        srv.on("POST", "api/customers", r -> saveCustomer(r, new JsonObject(), true));
        srv.on("PUT", "api/customers/{uid}", r -> saveCustomer(r, need("customers", "customer_uid", r.p("uid")), false));
        srv.on("GET", "api/customers/category", r -> listOf(r, "customer_categories", NONE, "category_name"));

        // ---- organizations, properties, assets, contracts, products ----
        list("api/organization", "organizations", NONE, "organization_name", null);
        one("api/organization/{uid}", "organizations", "organization_uid");
        list("api/property", "properties", m("organization", "_organization_uid", "customer", "_customer_uid"), "created_at", null);
        one("api/property/{uid}", "properties", "property_uid");
        srv.on("POST", "api/property/{uid}/attachment", r -> {
            JsonObject p = need("properties", "property_uid", r.p("uid"));
            JsonObject in = r.obj();
            JsonArray atts = p.has("attachments") && p.get("attachments").isJsonArray() ? p.getAsJsonArray("attachments") : new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("attachment_uid", str(in, "attachment_uid"));
            a.addProperty("file_name", str(in, "file_name"));
            a.addProperty("url", str(in, "attachment"));
            a.add("created_by", userRef(str(r.user, "user_uid")));
            a.addProperty("created_at", now());
            atts.add(a);
            p.add("attachments", atts);
            s.save();
            return ok(pub(a), "Attachment added");
        });
        list("api/assets", "assets", m("asset_category", "asset_category", "customer", "_customer_uid",
                "organization", "_organization_uid", "warranty_from_date", ">warranty_expiry_date",
                "warranty_to_date", "<warranty_expiry_date"), "asset_name", null);
        one("api/assets/{uid}", "assets", "asset_uid");
        srv.on("PUT", "api/assets/{uid}", r -> {
            JsonObject a = need("assets", "asset_uid", r.p("uid"));
            for (Map.Entry<String, JsonElement> e : unwrap(r.obj(), "asset").entrySet()) {
                if (e.getKey().equals("asset_uid")) continue;
                a.add(e.getKey(), e.getKey().equals("asset_category") ? ref("asset_categories", "category_uid", uidOf(e.getValue())) : e.getValue());
            }
            a.addProperty("updated_at", now());
            s.save();
            return ok(pub(a), "Asset updated");
        });
        // The forms submitted for an asset (stored with its uid as _asset_uid).
        srv.on("GET", "api/assets/{uid}/forms", r -> {
            need("assets", "asset_uid", r.p("uid"));
            return listOf(r, "asset_forms", m("asset", "_asset_uid"), "created_at", "filter.asset", r.p("uid"));
        });
        srv.on("GET", "api/assets/category", r -> listOf(r, "asset_categories", NONE, null));
        srv.on("GET", "api/assets/template", r -> listOf(r, "asset_templates", NONE, null));
        srv.on("POST", "api/assets/{uid}/card", r -> {
            JsonObject a = need("assets", "asset_uid", r.p("uid"));
            JsonObject t = need("asset_templates", "template_uid", str(r.obj(), "template_uid"));
            if (str(r.obj(), "email") == null) { // no one to send it to: the card itself, as a PDF
                return Res.bytes(Documents.asset(t, a, s.find("customers", "customer_uid", str(a, "_customer_uid"))), "application/pdf");
            }
            Documents.mail(s, r.user, str(r.obj(), "email"), str(r.obj(), "email_subject"), str(r.obj(), "email_body"),
                    str(t, "template_name") + " " + str(a, "asset_code") + ".pdf");
            return ok(null, "Asset card of " + str(a, "asset_name") + " sent");
        });
        list("api/service_contract", "service_contracts", m("customer", "_customer_uid", "asset", "_asset_uids",
                "is_expired", "is_expired", "expiring_from_date", ">end_date", "expiring_to_date", "<end_date"), "created_at", null);
        one("api/service_contract/{uid}", "service_contracts", "contract_uid");
        list("api/product", "products", m("product_category", "product_category", "is_available", "-"), "product_name", this::productView);
        list("api/products/category", "product_categories", NONE, "category_name", null);
        list("api/product/group", "product_groups", NONE, "product_group_name", null);
        srv.on("GET", "api/product/group/{uid}", r -> ok(pub(groupDetail(need("product_groups", "product_group_uid", r.p("uid"))))));
        srv.on("GET", "api/product/{uid}", r -> ok(pub(productView(need("products", "product_uid", r.p("uid"))))));
        list("api/product/location", "product_locations", NONE, "location_name", null);
        list("api/product/transaction", "product_transactions", m("type", "transaction_type"), "created_at", this::transactionView);
        srv.on("POST", "api/product/{uid}/inward", r -> stock(r, "inward"));
        srv.on("POST", "api/product/{uid}/outward", r -> stock(r, "outward"));
        srv.on("POST", "api/product/{uid}/transfer", r -> stock(r, "transfer"));

        // ---- invoices and estimates ----
        money("invoice", "invoices", "invoice_uid", "api/invoice", m("customer", "customer", "estimate", "estimate",
                "job", "job", "team_uid", "_for", "user_uid", "_for", "status", "invoice_status", "over_due", "_over_due", "is_paid", "is_paid"));
        money("estimate", "estimates", "estimate_uid", "api/estimate", m("customer", "customer", "job", "job",
                "team_uid", "_for", "user_uid", "_for", "status", "estimate_status", "is_converted", "is_converted", "deposit_status", "deposit_status"));
        srv.on("PUT", "api/estimate/{uid}/deposit", r -> {
            JsonObject e = need("estimates", "estimate_uid", r.p("uid"));
            e.add("deposit", r.body());
            s.save();
            return ok(pub(e), "Deposit updated");
        });
        srv.on("GET", "api/invoice_estimate/template", r -> listOf(r, "invoice_templates", NONE, null));
        srv.on("GET", "api/invoice_estimate/tax", r -> listOf(r, "taxes", NONE, null));
        srv.on("GET", "api/invoices/payment_terms", r -> listOf(r, "payment_terms", NONE, null));
        srv.on("GET", "api/invoices/payment_modes", r -> listOf(r, "payment_modes", NONE, null));
        srv.on("PUT", "api/invoices/update_payment", r -> {
            JsonObject b = r.obj();
            JsonObject inv = need("invoices", "invoice_uid", str(b, "invoice_uid") != null ? str(b, "invoice_uid")
                    : str(unwrap(b, "payment"), "invoice_uid"));
            JsonArray pays = inv.has("payments") && inv.get("payments").isJsonArray() ? inv.getAsJsonArray("payments") : new JsonArray();
            JsonObject pay = unwrap(b, "payment").deepCopy();
            pay.addProperty("payment_uid", Store.uid());
            pay.addProperty("created_at", now());
            pays.add(pay);
            inv.add("payments", pays);
            s.save();
            return ok(pub(inv), "Payment updated");
        });
        // The customer's page that the shared payment link opens: the invoice's number and what is still due.
        srv.on("GET", "api/customer_portal/invoices/pay", r -> {
            JsonObject inv = need("invoices", "invoice_uid", r.q("invoice_uid"));
            String page = "<html><body><h1>Invoice " + Documents.number("invoice", inv) + "</h1><p>Balance due: "
                    + String.format(java.util.Locale.ROOT, "%.2f", num(inv, "amount_due")) + "</p></body></html>";
            return Res.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        srv.on("POST", "api/invoices/payment_intent", r -> {
            JsonObject b = r.obj();
            JsonObject inv = need("invoices", "invoice_uid", str(b, "invoice_uid"));
            // What the card sheet needs to take the amount: the intent, its secret, the paying customer and the
            // company's publishable key. No card service stands behind them; the app's sheet is a stand-in too.
            String intent = "pi_" + Store.uid().replace("-", "");
            JsonObject o = b.deepCopy();
            o.addProperty("type", "success");
            o.addProperty("paymentIntentId", intent);
            o.addProperty("clientSecret", intent + "_secret_" + Store.uid().replace("-", ""));
            o.addProperty("customer", "cus_" + str(inv, "customer.customer_uid"));
            o.addProperty("ephemeralKey", "ek_" + Store.uid().replace("-", ""));
            o.addProperty("publicKey", "pk_" + str(s.company(), "company_uid"));
            return Res.json(200, o);
        });

        // ---- broadcasts, notifications, templates, filters, uploads, locations ----
        srv.on("POST", "api/broadcast", r -> {
            JsonObject b = unwrap(r.obj(), "broadcast").deepCopy();
            b.addProperty("broadcast_uid", Store.uid());
            b.add("created_by", userView(r.user));
            b.addProperty("created_at", now());
            b.addProperty("_send_sms", "true".equals(r.q("send_sms")));
            s.add("broadcasts", b);
            return ok(null, "Broadcast sent");
        });
        // the dashboard's broadcast list, newest first
        list("api/broadcast", "broadcasts", m(), "created_at", null);
        one("api/broadcast/{uid}", "broadcasts", "broadcast_uid");
        // to-dos: assigned_to and created_by are kept as small user references
        list("api/todo", "todos", m("is_done", "is_done"), "created_at", null);
        srv.on("POST", "api/todo", r -> {
            JsonObject t = unwrap(r.obj(), "todo").deepCopy();
            t.addProperty("todo_uid", Store.uid());
            String assignee = str(t, "assigned_to");
            t.add("assigned_to", todoUser(assignee == null ? str(r.user, "user_uid") : assignee));
            t.add("created_by", todoUser(str(r.user, "user_uid")));
            t.addProperty("is_done", false);
            t.addProperty("created_at", now());
            s.add("todos", t);
            JsonObject o = new JsonObject();
            o.add("data", pub(t));
            return ok(o, "To-do created");
        });
        srv.on("PUT", "api/todo/{todo_uid}", r -> {
            JsonObject t = need("todos", "todo_uid", r.p("todo_uid"));
            for (Map.Entry<String, JsonElement> e : unwrap(r.obj(), "todo").entrySet()) {
                if (!e.getKey().equals("todo_uid") && !e.getKey().equals("assigned_to") && !e.getKey().equals("created_by")) {
                    t.add(e.getKey(), e.getValue());
                }
            }
            s.save();
            JsonObject o = new JsonObject();
            o.add("data", pub(t));
            return ok(o, "To-do updated");
        });
        srv.on("DELETE", "api/todo/{todo_uid}", r -> {
            need("todos", "todo_uid", r.p("todo_uid"));
            s.remove("todos", "todo_uid", r.p("todo_uid"));
            return ok(null, "To-do deleted");
        });
        srv.on("GET", "api/timesheets", r -> {
            // filter.date is a day; an entry belongs to it when its checked_time starts with it.
            List<String> day = r.query.remove("filter.date");
            List<JsonObject> items = Store.sort(Store.filter(s.all("timesheets"), r.query, m("user_uid", "users.user_uid",
                    "type", "type_of_check", "location", "timesheet_location", "team_uid", "_teams")),
                    r.q("sort"), r.q("sort_by"), "checked_time");
            if (day != null && !day.isEmpty() && !day.get(day.size() - 1).isEmpty()) {
                String d = day.get(day.size() - 1);
                items.removeIf(o -> !o.has("checked_time") || !o.get("checked_time").getAsString().startsWith(d));
            }
            return page(pubAll(items), r.qi("page", 1), r.qi("count", 0));
        });
        srv.on("DELETE", "api/timesheets/{uid}", r -> {
            need("timesheets", "employee_timesheet_uid", r.p("uid"));
            s.remove("timesheets", "employee_timesheet_uid", r.p("uid"));
            return ok(null, "Timesheet deleted");
        });
        // time off: PENDING lists the requests awaiting approval; a range keeps those overlapping it
        srv.on("POST", "api/timeoff/filter", r -> {
            JsonObject b = r.obj();
            String status = "PENDING".equals(str(b, "status")) ? "AWAIT_APPROVAL" : str(b, "status");
            String from = str(b, "from_date"), to = str(b, "to_date"), user = str(b, "user_uid");
            return ok(arr(pubAll(Store.sort(s.where("timeoffs", t -> (status == null || status.equals(str(t, "approval_status")))
                    && (user == null || user.equals(str(t, "requested_by.user_uid")))
                    && (from == null || str(t, "request_to").compareTo(from) >= 0)
                    && (to == null || str(t, "request_from").compareTo(to + "T23:59:59.999Z") <= 0)), "DESC", "request_from", null))));
        });
        srv.on("GET", "api/timeoff/{uid}", r -> ok(pub(need("timeoffs", "request_uid", r.p("uid")))));
        srv.on("POST", "api/timeoff", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("request_uid", Store.uid());
            t.addProperty("approval_status", "AWAIT_APPROVAL");
            t.addProperty("requested_at", now());
            t.addProperty("created_at", now());
            applyTimeoff(t, unwrap(r.obj(), "timeoff"), r);
            s.add("timeoffs", t);
            return ok(pub(t), "Time off requested");
        });
        srv.on("PUT", "api/timeoff/{uid}", r -> {
            JsonObject t = need("timeoffs", "request_uid", r.p("uid"));
            applyTimeoff(t, unwrap(r.obj(), "timeoff"), r);
            s.save();
            return ok(pub(t), "Time off updated");
        });
        srv.on("PUT", "api/timeoff/{uid}/status", r -> {
            JsonObject t = need("timeoffs", "request_uid", r.p("uid"));
            for (JsonElement e : arrOf(r.body())) {
                t.add("approval_status", e.getAsJsonObject().get("status"));
                t.add("approval_remarks", e.getAsJsonObject().get("remarks"));
            }
            t.add("approved_by_user", userRef(str(r.user, "user_uid")));
            t.addProperty("approved_at", now());
            s.save();
            return ok(null, "Time off status updated");
        });
        srv.on("DELETE", "api/timeoff/{uid}", r -> {
            need("timeoffs", "request_uid", r.p("uid"));
            s.remove("timeoffs", "request_uid", r.p("uid"));
            return ok(null, "Time off deleted");
        });
        // face enrollment: the defaulters of a day are the users (of the team) with no timesheet entry on it
        srv.on("GET", "api/timesheets/enrollment", r -> {
            String day = r.q("from_date") == null ? now().substring(0, 10) : r.q("from_date");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : usersOf(r.q("team_uid"))) {
                String uid = str(u, "user_uid");
                if (s.where("timesheets", t -> Store.matches(t.get("users"), uid, 1) && str(t, "checked_time") != null
                        && str(t, "checked_time").startsWith(day)).isEmpty()) out.add(enrollmentView(u));
            }
            return ok(arr(out));
        });
        srv.on("POST", "api/timesheets/enrollment/users", r -> {
            JsonObject b = r.obj();
            String keyword = str(b, "errorMessage") == null ? "" : str(b, "errorMessage").toLowerCase();
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : usersOf(str(b, "sessionId"))) {
                boolean enrolled = arrOf(u.get("_enrollments")).size() > 0;
                if ((b.has("success") && !b.get("success").isJsonNull() && b.get("success").getAsBoolean() != enrolled)
                        || !((str(u, "first_name") + " " + str(u, "last_name") + " " + str(u, "email")).toLowerCase().contains(keyword))) continue;
                users.add(enrollmentView(u));
            }
            JsonObject pageOf = page(users, r.qi("page", 1), r.qi("count", 0)).json.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("current_page", pageOf.get("current_page"));
            o.add("total_pages", pageOf.get("total_pages"));
            o.add("users", pageOf.get("data"));
            return ok(o);
        });
        srv.on("POST", "api/timesheets/enrollment", r -> {
            JsonObject parts = new JsonObject();
            JsonObject meta = storeUpload(r, parts);
            JsonObject u = need("users", "user_uid", str(parts, "user_uid"));
            JsonObject e = new JsonObject();
            e.addProperty("user_enrollment_uid", Store.uid());
            e.add("enrollment_pic", meta.get("attachment_path"));
            JsonArray all = arrOf(u.get("_enrollments"));
            all.add(e);
            u.add("_enrollments", all);
            s.save();
            return ok(new com.google.gson.JsonPrimitive(true), "Enrolled");
        });
        // a punch's face picture: kept, its URL goes with the punch
        srv.on("POST", "api/user/facial_auth", r -> ok(storeUpload(r, new JsonObject()).get("attachment_path")));
        srv.on("GET", "api/user_notifications", r -> listOf(r, "notifications", NONE, "created_at"));
        srv.on("GET", "api/user_notifications/count", r -> count(s.where("notifications", n -> !isTrue(n, "is_read")).size()));
        srv.on("POST", "api/user_notifications/read", r -> {
            JsonObject b = r.obj();
            boolean all = b.has("mark_all_read") && b.get("mark_all_read").getAsBoolean();
            List<String> uids = new ArrayList<>();
            for (JsonElement e : arrOf(b.get("notification_uids"))) uids.add(e.getAsString());
            for (JsonObject n : s.all("notifications")) {
                if (all || uids.contains(str(n, "notification_uid"))) n.addProperty("is_read", true);
            }
            s.save();
            return ok(null, "Notifications marked as read");
        });
        dashboard();
        srv.on("GET", "api/misc/email_template", r -> listOf(r, "email_templates", m("template_module", "template_module"), null));
        one("api/misc/email_template/{uid}", "email_templates", "template_uid");
        srv.on("GET", "api/misc/quick_filters", r -> listOf(r, "quick_filters", NONE, null));
        srv.on("POST", "api/misc/upload", this::upload);
        // the time zones a user may pick: the id, then its current offset
        srv.on("GET", "api/misc/timezones", r -> {
            JsonArray out = new JsonArray();
            for (String z : new java.util.TreeSet<>(java.time.ZoneId.getAvailableZoneIds())) {
                JsonObject o = new JsonObject();
                o.addProperty("title", z);
                o.addProperty("message", "GMT" + java.time.ZoneId.of(z).getRules().getOffset(java.time.Instant.now()));
                out.add(o);
            }
            return ok(out);
        });
        srv.on("GET", "files/{uid}/{name}", r -> {
            JsonObject f = need("uploads", "attachment_uid", r.p("uid"));
            byte[] b = s.getFile(r.p("uid"));
            if (b == null) throw new ApiError(404, "File not found");
            return Res.bytes(b, str(f, "_content_type"));
        });
        srv.on("POST", "api/note_attachment", r -> {
            JsonObject a = r.obj().deepCopy();
            a.addProperty("note_attachment_uid", Store.uid());
            a.addProperty("created_at", now());
            s.add("note_attachments", a);
            return ok(pub(a), "Attachment added");
        });
        srv.on("GET", "api/location", r -> {
            String user = r.q("user_uid") == null ? str(r.user, "user_uid") : r.q("user_uid");
            String date = r.q("date");
            JsonObject o = new JsonObject();
            o.add("user", userView(need("users", "user_uid", user)));
            o.add("locations", arr(pubAll(s.where("locations", l -> user.equals(str(l, "user_uid"))
                    && (date == null || String.valueOf(str(l, "created_at")).startsWith(date))))));
            return ok(o);
        });
        srv.on("GET", "api/location/all", r -> ok(arr(latestLocations(r.q("team_uid"), null))));
        srv.on("GET", "api/location/job", r -> {
            JsonObject job = need("jobs", "job_uid", r.q("job_uid"));
            return ok(arr(latestLocations(null, job)));
        });
        srv.on("GET", "api/location/distance_matrix", r -> ok(Documents.distanceMatrix(r.q("origins"), r.q("destinations"))));
        srv.on("GET", "api/outbox", r -> listOf(r, "outbox", NONE, "sent_at"));
    }

    // ---- dashboard: figures computed over the store for [from_date, to_date] (days), of one user or team ----

    private void dashboard() {
        srv.on("GET", "api/dashboard/job_stats", r -> ok(jobStats(jobsIn(r), r)));
        srv.on("GET", "api/dashboard/jobs_by_team", r -> {
            List<JsonObject> jobs = jobsIn(r);
            JsonArray teams = new JsonArray(), users = new JsonArray();
            for (JsonObject t : s.all("teams")) {
                String uid = str(t, "team_uid");
                JsonObject o = new JsonObject();
                JsonObject ref = new JsonObject();
                ref.addProperty("team_uid", uid);
                ref.add("team_name", t.get("team_name"));
                o.add("team", ref);
                o.add("stats", statusCounts(jobs, j -> inTeam(j, uid)));
                teams.add(o);
            }
            for (JsonObject u : s.all("users")) {
                String uid = str(u, "user_uid");
                JsonObject o = new JsonObject();
                o.add("user", userRef(uid));
                o.add("stats", statusCounts(jobs, j -> Store.matches(j.get("assigned_to"), uid, 3)));
                users.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("count_by_teams_status", teams);
            o.add("count_by_users_status", users);
            return ok(o);
        });
        // Each route that jobs of the range run on, with their count by status (scheduled: NEW with a schedule, new: without).
        srv.on("GET", "api/dashboard/route_stats", r -> {
            List<JsonObject> jobs = jobsIn(r);
            JsonArray out = new JsonArray();
            for (JsonObject route : s.all("routes")) {
                List<JsonObject> of = jobs.stream().filter(j -> str(route, "route_uid").equals(str(j, "route.route_uid"))).toList();
                if (of.isEmpty()) continue;
                JsonObject c = new JsonObject();
                c.addProperty("total", of.size());
                c.addProperty("scheduled", of.stream().filter(j -> "NEW".equals(statusType(j)) && str(j, "scheduled_start_time") != null).count());
                c.addProperty("new", of.stream().filter(j -> "NEW".equals(statusType(j)) && str(j, "scheduled_start_time") == null).count());
                String[][] kinds = {{"on_my_way", "ON_MY_WAY"}, {"started", "STARTED"}, {"completed", "COMPLETED"}, {"closed", "CLOSED"}};
                for (String[] k : kinds) c.addProperty(k[0], of.stream().filter(j -> k[1].equals(statusType(j))).count());
                JsonObject o = new JsonObject();
                o.add("route_name", route.get("route_name"));
                o.add("route_uid", route.get("route_uid"));
                o.add("job_count", c);
                out.add(o);
            }
            return ok(out);
        });
        srv.on("GET", "api/dashboard/user_stats", r -> {
            String day = r.q("from_date") == null ? now().substring(0, 10) : r.q("from_date");
            int in = 0, out = 0, onBreak = 0, away = 0;
            List<JsonObject> users = s.where("users", u -> isTrue(u, "is_active") && ofUserOrTeam(u, r.q("user_uid")));
            for (JsonObject u : users) {
                String type = lastCheck(str(u, "user_uid"), day);
                if (type == null) {
                    if (!s.where("timeoffs", t -> "APPROVED".equals(str(t, "approval_status"))
                            && Store.matches(t.get("requested_by"), str(u, "user_uid"), 1)
                            && Store.compare(str(t, "request_from"), day) <= 0 && Store.compare(str(t, "request_to"), day) >= 0).isEmpty()) away++;
                } else if ("CHECK_OUT".equals(type)) out++;
                else if ("BREAK".equals(type)) onBreak++;
                else in++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("unavailable", away);
            o.addProperty("check_out", out);
            o.addProperty("check_in", in);
            o.addProperty("break", onBreak);
            o.addProperty("total_users", users.size());
            return ok(o);
        });
        // the moods given at punch-out (api/user/contact), counted by type
        srv.on("GET", "api/dashboard/employee_feedback", r -> {
            String day = r.q("from_date");
            Map<String, Integer> by = new LinkedHashMap<>();
            for (JsonObject m : s.all("moods")) {
                if (day == null || String.valueOf(str(m, "created_at")).startsWith(day)) by.merge(str(m, "contact_uid"), 1, Integer::sum);
            }
            JsonArray out = new JsonArray();
            by.forEach((k, n) -> {
                JsonObject o = new JsonObject();
                o.addProperty("feedback_type", k);
                o.addProperty("feedback_count", n);
                out.add(o);
            });
            return ok(out);
        });
        srv.on("POST", "api/user/contact", r -> {
            JsonObject m = new JsonObject();
            m.addProperty("contact_uid", r.q("contact_uid"));
            m.addProperty("contact_type", r.q("contact_type"));
            m.addProperty("_user_uid", str(r.user, "user_uid"));
            m.addProperty("created_at", now());
            s.add("moods", m);
            return ok(null, "Saved");
        });
        srv.on("GET", "api/dashboard/estimate_stats", r -> {
            List<JsonObject> list = moneyIn("estimates", r);
            JsonObject o = new JsonObject();
            o.addProperty("no_of_estimates", list.size());
            o.addProperty("estimate_value", list.stream().mapToDouble(e -> num(e, "total")).sum());
            JsonObject by = new JsonObject();
            for (String st : new String[]{"ARCHIVED", "DRAFT", "DECLINED", "APPROVED", "AWAIT_RESPONSE"}) {
                by.addProperty(st, list.stream().filter(e -> st.equals(str(e, "estimate_status"))).count());
            }
            o.add("count_by_status", by);
            JsonObject conv = new JsonObject();
            long converted = list.stream().filter(e -> isTrue(e, "is_converted")).count();
            conv.addProperty("true", converted);
            conv.addProperty("false", list.size() - converted);
            o.add("converted_status", conv);
            return ok(o);
        });
        srv.on("GET", "api/dashboard/invoice_stats", r -> {
            List<JsonObject> list = moneyIn("invoices", r);
            JsonObject o = new JsonObject();
            o.addProperty("no_of_invoices", list.size());
            JsonObject by = new JsonObject();
            for (String st : new String[]{"DRAFT", "BAD_DEBT", "PAID", "AWAIT_PAYMENT"}) {
                by.addProperty(st, list.stream().filter(e -> st.equals(str(e, "invoice_status"))).count());
            }
            o.add("count_by_status", by);
            // Each figure counts what the list its label opens holds (filter.over_due, is_paid, status).
            o.add("over_due", sum(list, this::isOverDue));
            o.add("paid", sum(list, this::isPaid));
            o.add("open", sum(list, i -> "AWAIT_PAYMENT".equals(str(i, "invoice_status"))));
            o.add("bad_debt", sum(list, i -> "BAD_DEBT".equals(str(i, "invoice_status"))));
            o.add("partially_paid", sum(list, i -> "PARTIALLY_PAID".equals(str(i, "invoice_status"))));
            return ok(o);
        });
        srv.on("GET", "api/activities", r -> {
            List<JsonObject> items = new ArrayList<>(s.all("activities"));
            String module = r.q("filter.module"), user = r.q("filter.user_uid"), date = r.q("filter.date");
            if (module != null) items.removeIf(a -> !module.equals(str(a, "activity_module")));
            if (user != null) items.removeIf(a -> !user.equals(str(a, "users.user_uid")));
            if (date != null) {
                // The picker sends the day unpadded (2026-3-7).
                String[] ymd = date.split("-");
                String day = String.format("%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                items.removeIf(a -> !String.valueOf(str(a, "created_at")).startsWith(day));
            }
            return page(pubAll(Store.sort(items, r.q("sort"), r.q("sort_by"), "created_at")), r.qi("page", 1), r.qi("count", 0));
        });
        srv.on("POST", "api/timesheets", r -> {
            JsonObject in = r.obj();
            String type = str(in, "type_of_check");
            if (type == null) throw new ApiError(400, "type_of_check is required");
            JsonObject t = new JsonObject();
            t.addProperty("employee_timesheet_uid", Store.uid());
            t.addProperty("type_of_check", type);
            t.addProperty("checked_time", str(in, "checked_time") == null ? now() : str(in, "checked_time"));
            for (String k : new String[]{"latitude", "longitude", "auth_pic", "is_auto_check_out"}) t.add(k, in.get(k));
            // The server names the punch's place: the company's timesheet location whose radius (metres) holds it.
            if (in.has("latitude") && in.has("longitude") && !in.get("latitude").isJsonNull() && !in.get("longitude").isJsonNull()) {
                JsonObject place = timesheetLocationAt(in.get("latitude").getAsDouble(), in.get("longitude").getAsDouble());
                if (place != null) t.add("timesheet_location", place);
            }
            t.addProperty("created_at", now());
            t.add("users", userRef(str(r.user, "user_uid")));
            t.add("_teams", r.user.get("_teams"));
            s.add("timesheets", t);
            return ok(pub(t), "Timesheet updated");
        });
        srv.on("GET", "api/timesheets/team", r -> {
            String day = r.q("from_date") == null ? now().substring(0, 10) : r.q("from_date");
            JsonArray out = new JsonArray();
            for (JsonObject t : s.all("teams")) {
                out.add(checkCounts("team_name", str(t, "team_name"), usersOf(str(t, "team_uid")), day));
            }
            return ok(out);
        });
        srv.on("GET", "api/timesheets/location", r -> {
            String day = r.q("from_date") == null ? now().substring(0, 10) : r.q("from_date");
            Map<String, List<JsonObject>> by = new LinkedHashMap<>();
            for (JsonObject t : s.all("timesheets")) {
                String loc = str(t, "timesheet_location.location_name");
                if (loc != null && String.valueOf(str(t, "checked_time")).startsWith(day)) {
                    JsonObject u = s.find("users", "user_uid", str(t, "users.user_uid"));
                    List<JsonObject> us = by.computeIfAbsent(loc, k -> new ArrayList<>());
                    if (u != null && !us.contains(u)) us.add(u);
                }
            }
            JsonArray out = new JsonArray();
            by.forEach((loc, us) -> out.add(checkCounts("location_name", loc, us, day)));
            return ok(out);
        });
    }

    /** How many of the users are checked in and out on the day. */
    private JsonObject checkCounts(String key, String name, List<JsonObject> users, String day) {
        JsonObject o = new JsonObject();
        o.addProperty(key, name);
        o.addProperty("check_in", users.stream().map(u -> lastCheck(str(u, "user_uid"), day))
                .filter(t -> t != null && !"CHECK_OUT".equals(t)).count());
        o.addProperty("check_out", users.stream().filter(u -> "CHECK_OUT".equals(lastCheck(str(u, "user_uid"), day))).count());
        o.addProperty("total_users", users.size());
        return o;
    }

    /** The type of the user's last timesheet entry on the day, or null. */
    private String lastCheck(String userUid, String day) {
        String type = null;
        for (JsonObject t : Store.sort(s.where("timesheets", t -> Store.matches(t.get("users"), userUid, 1)
                && String.valueOf(str(t, "checked_time")).startsWith(day)), "ASC", "checked_time", null)) type = str(t, "type_of_check");
        return type;
    }

    private boolean ofUserOrTeam(JsonObject u, String uid) {
        return uid == null || uid.equals(str(u, "user_uid")) || Store.matches(u.get("_teams"), uid, 1);
    }

    private boolean inTeam(JsonObject job, String teamUid) {
        for (JsonObject u : usersOf(teamUid)) if (Store.matches(job.get("assigned_to"), str(u, "user_uid"), 3)) return true;
        return false;
    }

    /** A job's day is the day it is scheduled for, else the day it was created. */
    private static String dayOf(JsonObject o) {
        String d = str(o, "scheduled_start_time") != null ? str(o, "scheduled_start_time") : str(o, "created_at");
        return d == null ? "" : d.substring(0, Math.min(10, d.length()));
    }

    private static boolean between(String day, Req r) {
        return (r.q("from_date") == null || Store.compare(day, r.q("from_date")) >= 0)
                && (r.q("to_date") == null || Store.compare(day, r.q("to_date")) <= 0);
    }

    private List<JsonObject> inRange(List<JsonObject> items, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (between(dayOf(o), r)) out.add(o);
        return out;
    }

    /** The jobs of the range that the user (or a member of the team) in user_uid is assigned to; all without one. */
    private List<JsonObject> jobsIn(Req r) {
        String who = r.q("user_uid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : inRange(s.all("jobs"), r)) {
            if (isFor(j, who)) out.add(j);
        }
        return out;
    }

    /** The user's or team's jobs whose date in field falls in the range, as the jobs list's filter.due_date_from/to or created_at_from/to reads it. */
    private long datedIn(Req r, String field) {
        String who = r.q("user_uid");
        return s.all("jobs").stream().filter(j -> str(j, field) != null && between(str(j, field), r) && isFor(j, who)).count();
    }

    /** Whether the user (or a member of the team) in who is assigned to the job; every job when who is null. */
    private boolean isFor(JsonObject j, String who) {
        return who == null || Store.matches(j.get("assigned_to"), who, 3) || inTeam(j, who);
    }

    /** Whom a quote or invoice is for, as isFor says of jobs: its creator and the creator's teams (a user's or a team's uid picks it). */
    private JsonArray whose(JsonObject o) {
        JsonArray a = new JsonArray();
        JsonObject u = s.find("users", "user_uid", str(o, "created_by.user_uid"));
        if (u != null) {
            a.add(str(u, "user_uid"));
            a.addAll(arrOf(u.get("_teams")));
        }
        return a;
    }

    /** The quotes or invoices of the range that are the user's or team's in user_uid (whose); all without one. */
    private List<JsonObject> moneyIn(String coll, Req r) {
        List<JsonObject> out = inRange(s.all(coll), r);
        out.removeIf(o -> r.q("user_uid") != null && !Store.matches(whose(o), r.q("user_uid"), 1));
        return out;
    }

    private static String statusType(JsonObject j) {
        return String.valueOf(str(j, "current_job_status.status_type"));
    }

    private JsonObject statusCounts(List<JsonObject> jobs, java.util.function.Predicate<JsonObject> p) {
        JsonObject st = new JsonObject();
        int n = 0;
        for (JsonObject j : jobs) {
            if (!p.test(j)) continue;
            n++;
            st.addProperty(statusType(j), (st.has(statusType(j)) ? st.get(statusType(j)).getAsInt() : 0) + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        o.add("status", st);
        return o;
    }

    private JsonObject jobStats(List<JsonObject> jobs, Req r) {
        JsonObject j = new JsonObject();
        j.addProperty("total_jobs", jobs.size());
        j.addProperty("booked_jobs", datedIn(r, "created_at"));
        j.addProperty("scheduled_jobs", jobs.stream().filter(x -> str(x, "scheduled_start_time") != null).count());
        String[][] kinds = {{"completed_jobs", "COMPLETED"}, {"closed_jobs", "CLOSED"}, {"incomplete_jobs", "CANNOT_COMPLETE"},
                {"on_progress", "STARTED"}, {"yet_to_start", "NEW"}, {"cancelled", "CANCELED"}};
        for (String[] k : kinds) j.addProperty(k[0], jobs.stream().filter(x -> k[1].equals(statusType(x))).count());
        String nowTs = now();
        List<JsonObject> late = new ArrayList<>();
        for (JsonObject x : jobs) {
            String end = str(x, "scheduled_end_time");
            if (end != null && end.compareTo(nowTs) < 0 && !List.of("COMPLETED", "CLOSED", "CANCELED").contains(statusType(x))) late.add(x);
        }
        j.addProperty("delayed", late.size());
        JsonArray byCat = new JsonArray(), byStatus = new JsonArray(), byCustCat = new JsonArray();
        for (JsonObject c : s.all("job_categories")) {
            String uid = str(c, "category_uid");
            List<JsonObject> of = jobs.stream().filter(x -> uid.equals(str(x, "job_category.category_uid"))).toList();
            JsonObject o = new JsonObject();
            o.addProperty("category_uid", uid);
            o.add("category_name", c.get("category_name"));
            o.addProperty("job_count", of.size());
            byCat.add(o);
            JsonArray sts = new JsonArray();
            for (JsonElement e : arrOf(c.get("_job_statuses"))) {
                JsonObject st = new JsonObject();
                String su = str(e.getAsJsonObject(), "status_uid");
                st.addProperty("status_uid", su);
                st.add("status_name", e.getAsJsonObject().get("status_name"));
                st.addProperty("job_count", of.stream().filter(x -> su.equals(str(x, "current_job_status.status_uid"))).count());
                sts.add(st);
            }
            JsonObject bs = o.deepCopy();
            bs.remove("job_count");
            bs.add("status", sts);
            byStatus.add(bs);
        }
        for (JsonObject c : s.all("customer_categories")) {
            String uid = str(c, "category_uid");
            JsonObject o = new JsonObject();
            o.addProperty("category_uid", uid);
            o.add("category_name", c.get("category_name"));
            o.addProperty("job_count", jobs.stream().filter(x -> uid.equals(str(s.find("customers", "customer_uid",
                    str(x, "customer.customer_uid")), "customer_category.category_uid"))).count());
            byCustCat.add(o);
        }
        j.add("jobs_by_category", byCat);
        j.add("jobs_by_status", byStatus);
        j.add("jobs_by_customer_category", byCustCat);
        JsonObject rec = new JsonObject();
        long recurring = jobs.stream().filter(x -> str(x, "recurring_job.recurrence_job_uid") != null || get(x, "recurring_job") instanceof JsonObject).count();
        rec.addProperty("one_time", jobs.size() - recurring);
        rec.addProperty("recurring", recurring);
        j.add("jobs_by_recurrence", rec);
        JsonObject o = new JsonObject();
        o.add("jobs", j);
        // new customers were created in the range; returning ones earlier, with a job in it
        JsonObject cs = new JsonObject();
        cs.addProperty("new_customers", inRange(s.all("customers"), r).size());
        cs.addProperty("return_customers", jobs.stream().map(x -> s.find("customers", "customer_uid", str(x, "customer.customer_uid")))
                .filter(c -> c != null && r.q("from_date") != null && Store.compare(dayOf(c), r.q("from_date")) < 0).distinct().count());
        o.add("customers", cs);
        JsonObject fb = new JsonObject();
        fb.addProperty("TOTAL", jobs.size());
        for (String k : new String[]{"HAPPY", "NEUTRAL", "UNHAPPY"}) fb.addProperty(k, jobs.stream().filter(x -> k.equals(str(x, "job_feedback.rating"))).count());
        fb.addProperty("undefined", jobs.stream().filter(x -> str(x, "job_feedback.rating") == null).count());
        o.add("customer_feedback", fb);
        JsonObject type = new JsonObject();
        long revisits = jobs.stream().filter(x -> get(x, "parent_job") instanceof JsonObject).count();
        type.addProperty("new", jobs.size() - revisits);
        type.addProperty("revisit", revisits);
        o.add("jobs_by_type", type);
        o.addProperty("due_jobs", datedIn(r, "due_date"));
        return o;
    }

    private boolean isPaid(JsonObject i) {
        return isTrue(i, "is_paid") || "PAID".equals(str(i, "invoice_status"));
    }

    /** Unpaid and due before today: the invoice stats' overdue figure and the list's filter.over_due. */
    private boolean isOverDue(JsonObject i) {
        return !isPaid(i) && str(i, "due_date") != null && Store.compare(str(i, "due_date"), now().substring(0, 10)) < 0;
    }

    /** An invoice as its list filters it: _over_due is computed (isOverDue), never stored. */
    private JsonObject invoiceView(JsonObject i) {
        JsonObject o = i.deepCopy();
        o.addProperty("_over_due", isOverDue(i));
        return o;
    }

    /** A quote or invoice as its list sorts it by name: _name is its customer's first and last name, as the rows show it. */
    private static JsonObject named(JsonObject o) {
        String first = str(o, "customer.customer_first_name"), last = str(o, "customer.customer_last_name");
        o.addProperty("_name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        return o;
    }

    private static double num(JsonObject o, String key) {
        try {
            return str(o, key) == null ? 0 : Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject sum(List<JsonObject> list, java.util.function.Predicate<JsonObject> p) {
        JsonObject o = new JsonObject();
        o.addProperty("value", list.stream().filter(p).mapToDouble(i -> num(i, "total")).sum());
        o.addProperty("count", list.stream().filter(p).count());
        return o;
    }

    /** A product as the lists read it: available while in stock (a service has none to run out of). */
    private JsonObject productView(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("is_available", "SERVICE".equals(str(p, "product_type")) || num(p, "quantity") > 0);
        return o;
    }

    /** A job whose customer, creator and assigned users and teams read as their own records do now. */
    private JsonObject jobView(JsonObject j) {
        JsonObject o = j.deepCopy();
        fresh(o.get("customer"), "customers", "customer_uid");
        fresh(o.get("created_by"), "users", "user_uid");
        for (JsonElement a : arrOf(o.get("assigned_to"))) {
            if (!a.isJsonObject()) continue;
            fresh(a.getAsJsonObject().get("user"), "users", "user_uid");
            fresh(a.getAsJsonObject().get("team"), "teams", "team_uid");
        }
        return o;
    }

    /** Sets each field of an embedded reference to its record's value. */
    private void fresh(JsonElement ref, String coll, String key) {
        if (ref == null || !ref.isJsonObject()) return;
        JsonObject r = ref.getAsJsonObject(), rec = s.find(coll, key, str(r, key));
        if (rec == null) return;
        for (String k : new ArrayList<>(r.keySet())) if (rec.has(k) && !k.startsWith("_")) r.add(k, rec.get(k).deepCopy());
    }

    /** A product group with each associated product in full (stored by product_uid), as the group picker reads it. */
    private JsonObject groupDetail(JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("associated_products")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("product", need("products", "product_uid", a.remove("product_uid").getAsString()));
            items.add(a);
        }
        o.add("associated_products", items);
        return o;
    }

    // ---- generic list / item routes ----

    interface View {
        JsonObject of(JsonObject o);
    }

    private void list(String path, String coll, Map<String, String> filters, String defSort, View view) {
        srv.on("GET", path, r -> listOf(r, coll, filters, defSort, view));
    }

    private void one(String path, String coll, String key) {
        srv.on("GET", path, r -> ok(pub(need(coll, key, r.p("uid")))));
    }

    private Res listOf(Req r, String coll, Map<String, String> filters, String defSort, String... extra) {
        for (int i = 0; i < extra.length; i += 2) r.query.put(extra[i], List.of(extra[i + 1]));
        return listOf(r, coll, filters, defSort, (View) null);
    }

    private Res listOf(Req r, String coll, Map<String, String> filters, String defSort, View view) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : s.all(coll)) items.add(view == null ? o : view.of(o));
        items = Store.sort(Store.filter(items, r.query, filters), r.q("sort"), r.q("sort_by"), defSort);
        return page(pubAll(items), r.qi("page", 1), r.qi("count", r.qi("limit", 0)));
    }

    private JsonObject need(String coll, String key, String uid) {
        JsonObject o = s.find(coll, key, uid);
        if (o == null) throw new ApiError(404, "No " + coll.replaceAll("s$", "").replace('_', ' ') + " with id " + uid);
        return o;
    }

    // ---- auth ----

    private Res login(Req r) {
        JsonObject b = unwrap(r.obj(), "user");
        String email = first(b, "email", "username", "user_name", "user_email");
        String password = first(b, "password");
        String companyName = first(b, "company_login_name", "company_name", "company");
        JsonObject u = email == null ? null : s.where("users", x -> email.equalsIgnoreCase(str(x, "email")))
                .stream().findFirst().orElse(null);
        if (companyName != null && !companyName.equalsIgnoreCase(str(s.company(), "company_login_name"))) {
            return failed(401, "No company named " + companyName);
        }
        if (u == null || password == null || !password.equals(str(u, "_password"))) {
            return failed(401, "Invalid e-mail or password");
        }
        if (!isTrue(u, "is_active")) return failed(401, "Your account has been deactivated");
        JsonObject user = userView(u);
        user.add("role", get(u, "role.role_key"));
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.addProperty("message", "Logged in");
        o.addProperty("auth_token", s.issueToken(str(u, "user_uid")));
        o.add("user", user);
        return Res.json(200, o);
    }

    private Res forgotPassword(Req r) {
        JsonObject b = unwrap(r.obj(), "user");
        String email = first(b, "email", "username", "user_name");
        // The company as the user typed it (its login name) or its uid: under another company no user is known.
        String company = first(b, "company_uid", "company_login_name", "company_name", "company");
        boolean known = company == null || company.equalsIgnoreCase(str(s.company(), "company_login_name"))
                || company.equals(str(s.company(), "company_uid"));
        if (email == null || !known || s.where("users", x -> email.equalsIgnoreCase(str(x, "email"))).isEmpty()) {
            return failed(400, "No user with this e-mail address");
        }
        Documents.mail(s, null, email, "Reset your password", "A password reset was asked for " + email + " at "
                + str(s.company(), "company_name") + ". If you did not ask for it, ignore this e-mail.", null);
        return ok(null, "A password reset link has been sent to " + email);
    }

    /** The signed-in user's password: the current one must match; the new one is stored. */
    private Res changePassword(Req r) {
        JsonObject b = unwrap(r.obj(), "user");
        String old = first(b, "old_password", "current_password");
        String pw = first(b, "new_password", "password");
        if (old == null || !old.equals(str(r.user, "_password"))) throw new ApiError(400, "The current password is wrong");
        if (pw == null || pw.isEmpty()) throw new ApiError(400, "Enter a new password");
        r.user.addProperty("_password", pw);
        s.save();
        return ok(null, "Password changed");
    }

    private static Res failed(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "failed");
        o.addProperty("title", "Error");
        o.addProperty("message", message);
        return Res.json(status, o);
    }

    private JsonObject company(Req r) {
        JsonObject b = r.obj();
        String name = null;
        for (String k : new String[]{"company_login_name", "company_name", "company", "name"}) {
            if (name == null) name = r.q(k);
        }
        if (name == null) name = first(unwrap(b, "company"), "company_login_name", "company_name", "company", "name");
        JsonObject c = s.company();
        if (name == null || !name.equalsIgnoreCase(str(c, "company_login_name"))) {
            throw new ApiError(404, "No company named " + name);
        }
        return c;
    }

    /** The company's own fields, without its config, modules, policy and SSO settings. */
    private JsonObject companyInfo() {
        JsonObject o = new JsonObject();
        s.company().entrySet().forEach(e -> {
            if (!e.getValue().isJsonObject() && !e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        });
        return o;
    }

    /** The company's service URLs: this server, for both the API and the auth server. */
    private Res serviceConfig(Req r) {
        JsonObject c = company(r);
        JsonObject cfg = new JsonObject();
        cfg.add("company_uid", c.get("company_uid"));
        cfg.add("company_login_name", c.get("company_login_name"));
        cfg.addProperty("url", srv.baseUrl());
        cfg.addProperty("auth_url", srv.baseUrl());
        cfg.addProperty("socket_url", srv.baseUrl().replace("http", "ws"));
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.add("config", cfg);
        return Res.json(200, o);
    }

    private JsonObject ssoOf(Req r) {
        JsonObject c = s.company();
        if (!r.p("company").equalsIgnoreCase(str(c, "company_login_name"))) {
            throw new ApiError(404, "No company named " + r.p("company"));
        }
        return c.getAsJsonObject("sso");
    }

    // ---- views ----

    private JsonObject userView(JsonObject u) {
        return u == null ? null : pub(u).getAsJsonObject();
    }

    private JsonObject todoUser(String uid) {
        JsonObject u = s.find("users", "user_uid", uid);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("user_uid", uid);
        o.addProperty("name", (str(u, "first_name") + " " + (str(u, "last_name") == null ? "" : str(u, "last_name"))).trim());
        o.add("profile_picture", u.get("profile_picture"));
        return o;
    }

    private JsonObject userRef(String uid) {
        JsonObject u = s.find("users", "user_uid", uid);
        if (u == null) return null;
        JsonObject o = userView(u);
        o.remove("work_hours");
        return o;
    }

    private List<JsonObject> teamSummaries() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.all("teams")) {
            JsonObject o = pub(t).getAsJsonObject();
            String uid = str(t, "team_uid");
            List<JsonObject> users = s.where("users", u -> Store.matches(u.get("_teams"), uid, 1));
            o.addProperty("user_count", users.size());
            JsonArray ua = new JsonArray();
            users.forEach(u -> ua.add(userRef(str(u, "user_uid"))));
            o.add("users", ua);
            out.add(o);
        }
        return out;
    }

    private JsonObject teamRef(String uid) {
        JsonObject t = s.find("teams", "team_uid", uid);
        return t == null ? null : pub(t).getAsJsonObject();
    }

    private JsonObject customerView(JsonObject c) {
        JsonObject o = c.deepCopy();
        String uid = str(c, "customer_uid");
        o.addProperty("no_of_jobs", s.where("jobs", j -> uid.equals(str(j, "customer.customer_uid"))).size());
        // The category as the store holds it now (with its id), as a saved reference reads.
        String category = str(c, "customer_category.category_uid");
        if (category != null) o.add("customer_category", ref("customer_categories", "category_uid", category));
        // The organisation's record, not the partial one stored with the customer.
        String org = str(c, "customer_organization.organization_uid");
        if (org != null) o.add("customer_organization", ref("organizations", "organization_uid", org));
        return o;
    }

    // ---- jobs ----

    private Res createJob(Req r) {
        JsonObject in = unwrap(r.obj(), "job");
        if (first(in, "job_title") == null) throw new ApiError(400, "Job title is required");
        if (first(in, "job_category") == null && !(in.get("job_category") instanceof JsonObject)) {
            throw new ApiError(400, "Job category is required");
        }
        if (first(in, "customer_uid") == null && !(in.get("customer") instanceof JsonObject)) {
            throw new ApiError(400, "Customer is required");
        }
        JsonObject job = new JsonObject();
        job.addProperty("job_uid", Store.uid());
        job.addProperty("work_order_number", s.next("work_order_number"));
        JsonElement prefix = get(s.company(), "config.jobs.prefix");
        job.add("prefix", prefix);
        job.add("created_by", userRef(str(r.user, "user_uid")));
        job.addProperty("created_at", now());
        job.addProperty("is_deleted", false);
        job.add("assigned_to", new JsonArray());
        job.add("products", new JsonArray());
        applyJob(job, in, r);
        JsonObject category = need("job_categories", "category_uid", str(job, "job_category.category_uid"));
        JsonArray statuses = category.getAsJsonArray("_job_statuses");
        if (statuses != null && !statuses.isEmpty()) {
            JsonObject st = statuses.get(0).getAsJsonObject();
            job.add("job_status", new JsonArray());
            addStatus(job, st, new JsonObject(), r);
        }
        s.add("jobs", job);
        activity(job, "CREATE", "Job created", r);
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.addProperty("message", "Job created");
        o.addProperty("job_uid", str(job, "job_uid"));
        return Res.json(200, o);
    }

    /** PUT api/jobs and friends: every object in the body that carries a job_uid is merged into that job. */
    private Res updateJobs(Req r) {
        List<JsonObject> parts = new ArrayList<>();
        collectJobParts(r.body(), parts);
        if (parts.isEmpty() && r.p("job_uid") != null && r.body().isJsonObject()) {
            JsonObject b = unwrap(r.obj(), "job").deepCopy();
            b.addProperty("job_uid", r.p("job_uid"));
            parts.add(b);
        }
        if (parts.isEmpty()) throw new ApiError(400, "job_uid is required");
        for (JsonObject part : parts) {
            JsonObject job = need("jobs", "job_uid", str(part, "job_uid"));
            if ("true".equals(r.q("clear_schedule"))) {
                job.add("scheduled_start_time", JsonNull.INSTANCE);
                job.add("scheduled_end_time", JsonNull.INSTANCE);
            }
            applyJob(job, part, r);
            job.addProperty("updated_at", now());
            activity(job, "UPDATE", "Job updated", r);
        }
        s.save();
        return ok(null, parts.size() == 1 ? "Job updated" : parts.size() + " jobs updated");
    }

    private static void collectJobParts(JsonElement e, List<JsonObject> out) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return;
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collectJobParts(x, out));
            return;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has("job_uid") && o.get("job_uid").isJsonPrimitive()) {
            out.add(o);
            return;
        }
        o.entrySet().forEach(en -> collectJobParts(en.getValue(), out));
    }

    /** Copies request fields into the stored job, turning uids into the objects the app reads. */
    private void applyJob(JsonObject job, JsonObject in, Req r) {
        for (Map.Entry<String, JsonElement> en : in.entrySet()) {
            String k = en.getKey();
            JsonElement v = en.getValue();
            String uid = uidOf(v);
            switch (k) {
                case "job_uid" -> {
                }
                case "job_category" -> {
                    JsonObject c = need("job_categories", "category_uid", uid);
                    job.add(k, pub(c));
                }
                case "customer_uid", "customer" -> {
                    JsonObject c = uid != null ? need("customers", "customer_uid", uid)
                            : v.isJsonObject() ? newCustomer(v.getAsJsonObject(), r) : null;
                    job.add("customer", c == null ? null : pub(c));
                    if (c != null) {
                        JsonObject src = v.isJsonObject() ? v.getAsJsonObject() : c;
                        for (String a : new String[]{"customer_address", "customer_billing_address"}) {
                            if (!in.has(a)) job.add(a, src.has(a) ? src.get(a) : c.get(a));
                        }
                    }
                }
                case "assigned_to" -> {
                    job.add(k, new JsonArray());
                    assign(job, v, true, r);
                }
                case "property" -> job.add(k, ref("properties", "property_uid", uid));
                case "organization" -> job.add(k, ref("organizations", "organization_uid", uid));
                case "service_contract" -> job.add(k, ref("service_contracts", "contract_uid", uid));
                case "asset" -> job.add(k, ref("assets", "asset_uid", uid));
                case "route" -> job.add(k, ref("routes", "route_uid", uid));
                case "parent_job" -> {
                    JsonObject p = s.find("jobs", "job_uid", uid);
                    JsonObject pj = null;
                    if (p != null) {
                        pj = new JsonObject();
                        for (String f : new String[]{"job_uid", "job_title", "work_order_number", "prefix"}) pj.add(f, p.get(f));
                    }
                    job.add(k, pj);
                }
                case "job_recurrence" -> {
                    job.add("recurring_job", v);
                    job.addProperty("is_recurrence", v != null && !v.isJsonNull());
                }
                default -> job.add(k, v);
            }
        }
    }

    private JsonElement ref(String coll, String key, String uid) {
        if (uid == null || uid.isEmpty()) return JsonNull.INSTANCE;
        return pub(need(coll, key, uid));
    }

    private static String uidOf(JsonElement v) {
        if (v == null || v.isJsonNull()) return null;
        if (v.isJsonPrimitive()) return v.getAsString().isEmpty() ? null : v.getAsString();
        if (v.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : v.getAsJsonObject().entrySet()) {
                if (en.getKey().endsWith("_uid") && en.getValue().isJsonPrimitive()) return en.getValue().getAsString();
            }
        }
        return null;
    }

    /** Adds (or with add false, removes) users/teams given as [{user_uid, team_uid}] to the job's assigned_to. */
    private void assign(JsonObject job, JsonElement users, boolean add, Req r) {
        JsonArray cur = job.has("assigned_to") && job.get("assigned_to").isJsonArray() ? job.getAsJsonArray("assigned_to") : new JsonArray();
        for (JsonElement e : arrOf(users)) {
            JsonObject a = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String user = e.isJsonPrimitive() ? e.getAsString() : first(a, "user_uid");
            if (user == null && a.get("user") != null) user = uidOf(a.get("user"));
            String team = first(a, "team_uid");
            if (team == null && a.get("team") != null) team = uidOf(a.get("team"));
            if (user != null) need("users", "user_uid", user);
            if (team != null) need("teams", "team_uid", team);
            for (int i = cur.size() - 1; i >= 0; i--) {
                JsonObject x = cur.get(i).getAsJsonObject();
                if (user != null ? user.equals(str(x, "user.user_uid")) : team != null && x.get("user").isJsonNull()
                        && team.equals(str(x, "team.team_uid"))) cur.remove(i);
            }
            if (add) {
                JsonObject o = new JsonObject();
                o.add("user", user == null ? JsonNull.INSTANCE : userRef(user));
                o.add("team", team == null ? JsonNull.INSTANCE : teamRef(team));
                o.addProperty("acceptance_status", "PENDING");
                cur.add(o);
            }
        }
        job.add("assigned_to", cur);
        activity(job, add ? "ASSIGN" : "UNASSIGN", add ? "Job assigned" : "Job unassigned", r);
        s.save();
    }

    private Res jobStatus(Req r) {
        JsonObject job = need("jobs", "job_uid", r.p("job_uid"));
        JsonObject in = unwrap(r.obj(), "job");
        String statusUid = first(in, "status_uid");
        JsonObject st = null;
        JsonObject cat = s.find("job_categories", "category_uid", str(job, "job_category.category_uid"));
        for (JsonElement e : arrOf(cat == null ? null : cat.get("_job_statuses"))) {
            if (e.getAsJsonObject().get("status_uid").getAsString().equals(statusUid)) st = e.getAsJsonObject();
        }
        if (st == null) throw new ApiError(400, "Status " + statusUid + " is not a status of this job's category");
        if (isTrue(st, "require_customer_signature") && first(in, "customer_signature") == null) {
            throw new ApiError(400, "Customer signature is required for " + str(st, "status_name"));
        }
        addStatus(job, st, in, r);
        if (in.has("feedback")) job.add("job_feedback", in.get("feedback"));
        activity(job, "STATUS", "Status changed to " + str(st, "status_name"), r);
        s.save();
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.addProperty("title", "Status updated");
        o.addProperty("message", "Status changed to " + str(st, "status_name"));
        return Res.json(200, o);
    }

    private void addStatus(JsonObject job, JsonObject st, JsonObject in, Req r) {
        JsonObject entry = new JsonObject();
        for (String f : new String[]{"status_uid", "status_name", "status_type", "status_color"}) entry.add(f, st.get(f));
        for (String f : new String[]{"remarks", "remarks_free_text", "customer_signature", "checklist"}) {
            entry.add(f, in.has(f) ? in.get(f) : JsonNull.INSTANCE);
        }
        entry.add("done_by", userRef(str(r.user, "user_uid")));
        entry.addProperty("created_at", now());
        JsonArray hist = job.has("job_status") && job.get("job_status").isJsonArray() ? job.getAsJsonArray("job_status") : new JsonArray();
        hist.add(entry);
        job.add("job_status", hist);
        JsonObject cur = new JsonObject();
        for (String f : new String[]{"status_uid", "status_name", "status_type", "status_color"}) cur.add(f, st.get(f));
        job.add("current_job_status", cur);
    }

    private Res rollback(Req r) {
        JsonObject job = need("jobs", "job_uid", r.p("job_uid"));
        JsonArray hist = job.getAsJsonArray("job_status");
        if (hist == null || hist.size() < 2) throw new ApiError(400, "The job has no earlier status to go back to");
        // The entry named by the body (its latest one), else the latest entry, is taken out.
        String statusUid = first(r.obj(), "status_uid");
        int at = hist.size() - 1;
        for (int i = at; statusUid != null && i >= 0; i--) {
            if (statusUid.equals(str(hist.get(i).getAsJsonObject(), "status_uid"))) {
                at = i;
                break;
            }
        }
        hist.remove(at);
        JsonObject prev = hist.get(hist.size() - 1).getAsJsonObject();
        JsonObject cur = new JsonObject();
        for (String f : new String[]{"status_uid", "status_name", "status_type", "status_color"}) cur.add(f, prev.get(f));
        job.add("current_job_status", cur);
        activity(job, "STATUS", "Status rolled back to " + str(prev, "status_name"), r);
        s.save();
        return ok(null, "Status rolled back");
    }

    private void activity(JsonObject job, String type, String message, Req r) {
        JsonObject a = new JsonObject();
        a.addProperty("activity_module", "JOB");
        a.addProperty("activity_type", type);
        a.add("activity_action_uid", job.get("job_uid"));
        a.addProperty("activity_message", message);
        a.add("users", userRef(str(r.user, "user_uid")));
        a.addProperty("created_at", now());
        s.coll("activities").add(a);
    }

    private Res scheduleCount(Req r) {
        Map<String, Integer> byDay = new java.util.TreeMap<>();
        String from = r.q("from_date"), to = r.q("to_date");
        for (JsonObject j : s.all("jobs")) {
            String start = str(j, "scheduled_start_time");
            if (start == null || start.length() < 10) continue;
            String day = start.substring(0, 10);
            if ((from == null || Store.compare(day, from) >= 0) && (to == null || Store.compare(day, to) <= 0)) {
                byDay.merge(day, 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        byDay.forEach((d, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", d);
            o.addProperty("jobs", n);
            out.add(o);
        });
        return ok(out);
    }

    private static final java.time.format.DateTimeFormatter NO_ZONE = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Assisted scheduling: the window from_date..to_date (UTC, "yyyy-MM-dd HH:mm:ss") cut into slots of
     * job_duration minutes (default 60) from the next half hour, grouped by their UTC start date; each
     * slot names the users (of team_uid, or user_uid, having every skillset_uid) free all through it:
     * inside their work hours and on no assigned job (but job_uid's own) that overlaps it.
     */
    private Res slots(Req r) {
        String jobUid = r.q("job_uid");
        if (jobUid != null) need("jobs", "job_uid", jobUid);
        if (r.q("from_date") == null || r.q("to_date") == null) throw new ApiError(400, "from_date and to_date are required");
        java.time.LocalDateTime from, to;
        try {
            from = java.time.LocalDateTime.parse(r.q("from_date"), NO_ZONE);
            to = java.time.LocalDateTime.parse(r.q("to_date"), NO_ZONE);
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(400, "Dates must read yyyy-MM-dd HH:mm:ss");
        }
        int minutes = r.qi("job_duration", 60);
        if (minutes <= 0) throw new ApiError(400, "job_duration must be positive");
        String team = r.q("team_uid"), userUid = r.q("user_uid"), skills = r.q("skillset_uid");
        List<JsonObject> users = new ArrayList<>();
        JsonArray userViews = new JsonArray();
        for (JsonObject u : s.all("users")) {
            String uid = str(u, "user_uid");
            if (team != null && !Store.matches(u.get("_teams"), team, 1)) continue;
            if (userUid != null && !userUid.equals(uid)) continue;
            if (skills != null && !java.util.Arrays.stream(skills.split(",")).allMatch(sk -> !s.where("user_skills",
                    x -> uid.equals(str(x, "_user_uid")) && sk.trim().equals(str(x, "_skillset_uid"))).isEmpty())) continue;
            users.add(u);
            userViews.add(userRef(uid));
        }
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        int past = from.getMinute() % 30 * 60 + from.getSecond();
        java.time.LocalDateTime t = from.withNano(0).plusSeconds(past == 0 ? 0 : 1800 - past);
        for (; !t.plusMinutes(minutes).isAfter(to); t = t.plusMinutes(minutes)) {
            java.time.Instant a = t.toInstant(java.time.ZoneOffset.UTC), b = a.plusSeconds(60L * minutes);
            JsonArray free = new JsonArray();
            for (JsonObject u : users) if (isFree(u, a, b, jobUid)) free.add(str(u, "user_uid"));
            JsonObject slot = new JsonObject();
            slot.addProperty("start_time", NO_ZONE.format(t));
            slot.addProperty("end_time", NO_ZONE.format(t.plusMinutes(minutes)));
            slot.add("users", free);
            slot.addProperty("users_available", free.size());
            byDate.computeIfAbsent(t.toLocalDate().toString(), d -> new JsonArray()).add(slot);
        }
        JsonArray days = new JsonArray();
        byDate.forEach((date, list) -> {
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            d.add("slots", list);
            days.add(d);
        });
        JsonObject o = new JsonObject();
        o.add("slots", days);
        o.add("users", userViews);
        return ok(o);
    }

    /**
     * A user is free over [a, b) when it lies within one day of their work hours (in their own time zone;
     * a weekday without a row is not narrowed, a disabled one is off) and no job assigned to them overlaps it.
     */
    private boolean isFree(JsonObject u, java.time.Instant a, java.time.Instant b, String exceptJob) {
        JsonObject pref = u.has("_preference") ? u.getAsJsonObject("_preference") : new JsonObject();
        java.time.ZoneId zone = java.time.ZoneId.of(str(pref, "timezone") == null ? "UTC" : str(pref, "timezone"));
        java.time.ZonedDateTime start = a.atZone(zone), end = b.atZone(zone);
        for (JsonElement e : u.has("_work_hours") ? u.getAsJsonArray("_work_hours") : new JsonArray()) {
            JsonObject day = e.getAsJsonObject();
            if (!start.getDayOfWeek().name().equals(str(day, "day"))) continue;
            if (!day.has("is_enabled") || !day.get("is_enabled").getAsBoolean() || str(day, "start_time") == null
                    || str(day, "end_time") == null) return false;
            java.time.ZonedDateTime open = start.with(java.time.LocalTime.parse(str(day, "start_time")));
            java.time.ZonedDateTime close = start.with(java.time.LocalTime.parse(str(day, "end_time")));
            if (start.isBefore(open) || end.isAfter(close)) return false;
        }
        for (JsonObject j : s.all("jobs")) {
            String st = str(j, "scheduled_start_time"), en = str(j, "scheduled_end_time");
            if (st == null || en == null || str(j, "job_uid").equals(exceptJob)
                    || !Store.matches(j.get("assigned_to"), str(u, "user_uid"), 3)) continue;
            if (java.time.Instant.parse(st).isBefore(b) && java.time.Instant.parse(en).isAfter(a)) return false;
        }
        return true;
    }

    /** A job's card or template preview: a one-page PDF of the job's fields under the template's name. */
    private static Res jobPdf(JsonObject template, JsonObject job) {
        return Res.bytes(Documents.job(template, job), "application/pdf");
    }

    // ---- notes ----

    private void notes(String coll, String key, String base) {
        srv.on("GET", base, r -> {
            need(coll, key, r.p("uid"));
            return ok(arr(pubAll(Store.sort(s.where("notes", n -> r.p("uid").equals(str(n, "_parent"))), "DESC", "created_at", null))));
        });
        srv.on("POST", base, r -> {
            need(coll, key, r.p("uid"));
            JsonObject b = r.obj();
            JsonObject in = b.get("note") != null && b.get("note").isJsonObject() ? b.getAsJsonObject("note") : b;
            if (first(in, "note") == null && arrOf(in.get("attachments")).isEmpty()) {
                throw new ApiError(400, "A note needs text or an attachment");
            }
            JsonObject n = new JsonObject();
            n.addProperty("note_uid", Store.uid());
            n.add("note", in.get("note"));
            n.addProperty("note_type", first(in, "note_type") == null ? "TEXT" : first(in, "note_type"));
            n.addProperty("is_private", isTrue(in, "is_private"));
            JsonArray atts = new JsonArray();
            for (JsonElement e : arrOf(in.get("attachments"))) atts.add(e);
            n.add("attachments", atts);
            n.add("attachment", atts.isEmpty() ? JsonNull.INSTANCE : atts.get(0).getAsJsonObject().get("attachment"));
            n.add("geo_cordinates", in.get("geo_cordinates"));
            n.add("created_by", userRef(str(r.user, "user_uid")));
            n.addProperty("created_at", now());
            n.addProperty("_parent", r.p("uid"));
            n.addProperty("_module", coll);
            n.addProperty("_notify_users", "true".equals(r.q("notify_users")));
            s.add("notes", n);
            return ok(pub(n), "Note added");
        });
        srv.on("PUT", base + "/{note_uid}", r -> {
            JsonObject n = note(r);
            if (r.q("is_private") != null) n.addProperty("is_private", Boolean.parseBoolean(r.q("is_private")));
            s.save();
            return ok(null, "Note updated");
        });
        srv.on("DELETE", base + "/{note_uid}", r -> {
            note(r);
            s.remove("notes", "note_uid", r.p("note_uid"));
            return ok(null, "Note deleted");
        });
    }

    private JsonObject note(Req r) {
        JsonObject n = need("notes", "note_uid", r.p("note_uid"));
        if (!r.p("uid").equals(str(n, "_parent"))) throw new ApiError(404, "No such note on this record");
        return n;
    }

    private List<JsonObject> msgsFor(String jobUid) {
        return s.where("messages", x -> jobUid == null || jobUid.equals(str(x, "job_uid")));
    }

    private static boolean unread(JsonObject msg, Req r) {
        String me = str(r.user, "user_uid");
        return !me.equals(str(msg, "sender.user_uid")) && !Store.matches(msg.get("_read_by"), me, 1);
    }

    private static void markRead(JsonObject msg, Req r) {
        JsonArray a = msg.has("_read_by") ? msg.getAsJsonArray("_read_by") : new JsonArray();
        if (!Store.matches(a, str(r.user, "user_uid"), 1)) a.add(str(r.user, "user_uid"));
        msg.add("_read_by", a);
    }

    private static Res count(long n) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.addProperty("count", n);
        return Res.json(200, o);
    }

    // ---- customers ----

    private static final String[] CUSTOMER_FIELDS = {"first_name", "last_name", "company_name", "email", "category",
            "tags", "contact_no", "address", "billing_address", "description", "organization", "all_addresses"};

    /** Accepts {customer:{...}} or the fields alone; "first_name" and "customer_first_name" both work. */
    private Res saveCustomer(Req r, JsonObject c, boolean create) {
        JsonObject in = unwrap(r.obj(), "customer");
        applyCustomer(c, in);
        if (str(c, "customer_first_name") == null) throw new ApiError(400, "Customer first name is required");
        if (create) {
            c.addProperty("customer_uid", Store.uid());
            c.addProperty("created_at", now());
            if (!c.has("is_active")) c.addProperty("is_active", true);
            c.add("created_by", userRef(str(r.user, "user_uid")));
            s.add("customers", c);
        } else {
            c.addProperty("updated_at", now());
            s.save();
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.addProperty("message", create ? "Customer created" : "Customer updated");
        o.add("customer_uid", c.get("customer_uid"));
        o.add("data", pub(customerView(c)));
        return Res.json(200, o);
    }

    private JsonObject newCustomer(JsonObject in, Req r) {
        JsonObject c = new JsonObject();
        applyCustomer(c, in);
        if (str(c, "customer_first_name") == null) throw new ApiError(400, "Customer first name is required");
        c.addProperty("customer_uid", Store.uid());
        c.addProperty("created_at", now());
        c.addProperty("is_active", true);
        c.add("created_by", userRef(str(r.user, "user_uid")));
        return s.add("customers", c);
    }

    private void applyCustomer(JsonObject c, JsonObject in) {
        for (Map.Entry<String, JsonElement> en : in.entrySet()) {
            String k = en.getKey();
            if (java.util.Arrays.asList(CUSTOMER_FIELDS).contains(k)) k = "customer_" + k;
            JsonElement v = en.getValue();
            String uid = uidOf(v);
            switch (k) {
                case "customer_uid" -> {
                }
                case "customer_category", "category_uid", "category_id" ->
                        c.add("customer_category", ref("customer_categories", "category_uid", uid));
                case "account_manager", "account_manager_uid" -> c.add("account_manager",
                        uid == null ? JsonNull.INSTANCE : userRef(need("users", "user_uid", uid).get("user_uid").getAsString()));
                case "customer_organization", "organization_uid" ->
                        c.add("customer_organization", ref("organizations", "organization_uid", uid));
                default -> c.add(k, v);
            }
        }
    }

    // ---- invoices and estimates ----

    private void money(String kind, String coll, String key, String base, Map<String, String> filters) {
        srv.on("GET", base, r -> {
            // A quote's due date is its expiry date; the number (invoice_number) is the record's invoice_no; a name (NAME)
            // is its customer's, as the rows show it (_name).
            for (String k : new String[] {"sort", "sort_by"}) {
                if (kind.equals("estimate") && "due_date".equalsIgnoreCase(r.q(k))) r.query.put(k, List.of("expiry_date"));
                if ((kind + "_number").equalsIgnoreCase(r.q(k))) r.query.put(k, List.of(kind + "_no"));
                if ("name".equalsIgnoreCase(r.q(k))) r.query.put(k, List.of("_name"));
            }
            // filter.user_uid and filter.team_uid (the dashboard sends a team in either) read whose() as _for.
            return listOf(r, coll, filters, "created_at", o -> {
                JsonObject v = named(kind.equals("invoice") ? invoiceView(o) : o.deepCopy());
                v.add("_for", whose(o));
                return v;
            });
        });
        one(base + "/{uid}", coll, key);
        srv.on("POST", base, r -> {
            JsonObject o = new JsonObject();
            o.addProperty(key, Store.uid());
            o.addProperty(kind + "_no", s.next(kind + "_number"));
            o.addProperty("created_at", now());
            o.addProperty(kind + "_status", "DRAFT");
            o.add("created_by", userRef(str(r.user, "user_uid")));
            for (String f : new String[] {"notes", "attachments", "status_history", "custom_fields", "tags", "line_items"}) o.add(f, new JsonArray());
            applyMoney(o, unwrap(r.obj(), kind));
            if (kind.equals("invoice")) { // nothing paid yet: all of it is due; a quote it comes from is converted
                o.addProperty("amount_paid", 0);
                o.addProperty("amount_due", num(o, "total"));
                JsonObject quote = s.find("estimates", "estimate_uid", str(o, "estimate.estimate_uid"));
                if (quote != null) quote.addProperty("is_converted", true);
            }
            // Numbered in the company's form (its prefix) where the app sends none.
            if (str(o, "prefix") == null) o.add("prefix", get(s.company(), "config." + kind + ".prefix"));
            s.add(coll, o);
            return ok(pub(o), kind.substring(0, 1).toUpperCase() + kind.substring(1) + " created");
        });
        srv.on("PUT", base + "/{uid}", r -> {
            JsonObject o = need(coll, key, r.p("uid"));
            applyMoney(o, unwrap(r.obj(), kind));
            // An invoice's amount due follows its edited total, less what was paid.
            if (kind.equals("invoice")) o.addProperty("amount_due", Math.max(0, num(o, "total") - num(o, "amount_paid")));
            o.addProperty("updated_at", now());
            s.save();
            return ok(pub(o), kind.substring(0, 1).toUpperCase() + kind.substring(1) + " updated");
        });
        srv.on("PUT", base + "/{uid}/status", r -> {
            JsonObject o = need(coll, key, r.p("uid"));
            JsonObject b = unwrap(r.obj(), kind);
            String st = first(b, kind + "_status", "status");
            if (st == null) throw new ApiError(400, "status is required");
            // A payment sent with the status is recorded; the amounts paid and due, and the status, follow from it.
            if ("invoice".equals(kind) && b.has("amount") && b.get("amount").isJsonPrimitive()) st = pay(o, b, r);
            o.addProperty(kind + "_status", st);
            if ("PAID".equalsIgnoreCase(st)) o.addProperty("is_paid", true);
            JsonObject h = new JsonObject();
            h.addProperty("status_name", st);
            h.addProperty("done_by_type", "USER");
            h.addProperty("created_at", now());
            h.add("done_by", userRef(str(r.user, "user_uid")));
            h.add("remarks", b.get("remarks"));
            o.getAsJsonArray("status_history").add(h);
            s.save();
            return ok(pub(o), "Status updated");
        });
        srv.on("POST", base + "/{uid}/send", r -> {
            JsonObject o = need(coll, key, r.p("uid"));
            if (str(r.obj(), "email") == null) { // no one to send it to: the document itself, as a PDF
                return Res.bytes(Documents.money(kind, o), "application/pdf");
            }
            if ("DRAFT".equals(str(o, kind + "_status"))) o.addProperty(kind + "_status", "SENT");
            Documents.mail(s, r.user, str(r.obj(), "email"), str(r.obj(), "subject"), str(r.obj(), "email_body"),
                    Documents.number(kind, o) + ".pdf");
            return ok(null, kind.substring(0, 1).toUpperCase() + kind.substring(1) + " sent");
        });
        srv.on("POST", base + "/{uid}/note_attachment", r -> {
            JsonObject o = need(coll, key, r.p("uid"));
            JsonObject in = unwrap(unwrap(r.obj(), kind), "note");
            if (str(in, "url") != null) { // a file: listed with the item's attachments
                JsonArray atts = o.has("attachments") && o.get("attachments").isJsonArray() ? o.getAsJsonArray("attachments") : new JsonArray();
                JsonObject a = new JsonObject();
                a.addProperty("attachment_uid", Store.uid());
                a.addProperty("file_name", str(in, "file_name"));
                a.addProperty("url", str(in, "url"));
                a.add("created_by", userRef(str(r.user, "user_uid")));
                a.addProperty("created_at", now());
                atts.add(a);
                o.add("attachments", atts);
                s.save();
                return ok(pub(o), "Attachment added");
            }
            JsonArray notes = o.has("notes") && o.get("notes").isJsonArray() ? o.getAsJsonArray("notes") : new JsonArray();
            JsonObject n = in.deepCopy();
            n.addProperty("note_uid", Store.uid());
            n.add("created_by", userRef(str(r.user, "user_uid")));
            n.addProperty("created_at", now());
            notes.add(n);
            o.add("notes", notes);
            s.save();
            return ok(pub(o), "Note added");
        });
    }

    /** Records the payment (amount, mode, reference, date) in the invoice's history and its amounts; returns the status they give. */
    private String pay(JsonObject o, JsonObject b, Req r) {
        JsonObject p = new JsonObject();
        p.addProperty("amount", b.get("amount").getAsDouble());
        p.addProperty("done_by_type", "USER");
        p.add("done_by", userRef(str(r.user, "user_uid")));
        p.add("payment_mode", ref("payment_modes", "payment_mode_uid", str(b, "payment_mode_uid")));
        p.addProperty("created_at", now());
        p.add("reference_no", b.get("reference_no"));
        p.add("payment_date", b.get("payment_date"));
        JsonArray history = o.has("payment_history") && o.get("payment_history").isJsonArray() ? o.getAsJsonArray("payment_history") : new JsonArray();
        history.add(p);
        o.add("payment_history", history);
        double paid = num(o, "amount_paid") + b.get("amount").getAsDouble();
        double due = Math.max(0, num(o, "total") - paid);
        o.addProperty("amount_paid", paid);
        o.addProperty("amount_due", due);
        return due > 0 ? "PARTIALLY_PAID" : "PAID";
    }

    private void applyMoney(JsonObject o, JsonObject in) {
        for (Map.Entry<String, JsonElement> en : in.entrySet()) {
            String k = en.getKey();
            String uid = uidOf(en.getValue());
            switch (k) {
                case "customer", "customer_uid" -> o.add("customer", ref("customers", "customer_uid", uid));
                case "job", "job_uid" -> o.add("job", uid == null ? JsonNull.INSTANCE : jobBrief(need("jobs", "job_uid", uid)));
                case "estimate", "estimate_uid" -> o.add("estimate", ref("estimates", "estimate_uid", uid));
                case "template" -> o.add("template", ref("invoice_templates", "template_uid", uid));
                case "payment_term" -> o.add("payment_term", ref("payment_terms", "payment_term_uid", uid));
                case "organization" -> { // the quote form sends the organisation's uid, the invoice form its name
                    List<JsonObject> named = s.where("organizations", g -> uid != null && uid.equals(str(g, "organization_name")));
                    o.add(k, named.isEmpty() ? ref("organizations", "organization_uid", uid) : pub(named.get(0)));
                }
                default -> {
                    if (!k.endsWith("_number") && !k.equals("invoice_no") && !k.equals("estimate_no") && !k.equals("invoice_uid") && !k.equals("estimate_uid")) o.add(k, en.getValue());
                }
            }
        }
        if (!in.has("total") || in.get("total").isJsonNull()) total(o);
    }

    /**
     * The sub-total and total from the line items: quantity times unit price less the discount (a percentage of it, or an
     * amount), plus a line's own tax where it has one, and the record's taxes (by their rates) on the other lines.
     */
    private void total(JsonObject o) {
        double sub = 0, lineTax = 0, untaxed = 0;
        for (JsonElement e : arrOf(o.get("line_items"))) {
            JsonObject i = e.getAsJsonObject();
            double gross = num(i, "quantity") * num(i, "unit_price");
            double net = gross - ("PERCENTAGE".equals(str(i, "discount_type")) ? gross * num(i, "discount") / 100 : num(i, "discount"));
            boolean own = isTrue(i, "has_custom_tax") && i.get("tax") != null && i.get("tax").isJsonObject();
            double tax = own ? net * num(i.getAsJsonObject("tax"), "tax_rate") / 100 : 0;
            if (!own) untaxed += net;
            i.addProperty("total", Math.round((net + tax) * 100) / 100.0);
            sub += net;
            lineTax += tax;
        }
        double taxes = 0;
        JsonArray rows = new JsonArray(); // each tax as the record answers it: its name, rate and amount
        for (JsonElement t : arrOf(o.get("tax"))) {
            JsonObject rate = s.find("taxes", "tax_uid", uidOf(t));
            if (rate == null) continue;
            double amount = untaxed * num(rate, "tax_rate") / 100;
            taxes += amount;
            JsonObject row = new JsonObject();
            row.addProperty("tax_uid", str(rate, "tax_uid"));
            row.addProperty("tax_name", str(rate, "tax_name"));
            row.addProperty("tax_percent", num(rate, "tax_rate"));
            row.addProperty("tax_amount", Math.round(amount * 100) / 100.0);
            row.add("tax_id", pub(rate));
            rows.add(row);
        }
        if (o.has("tax")) o.add("tax", rows);
        o.addProperty("sub_total", Math.round(sub * 100) / 100.0);
        o.addProperty("total", Math.round((sub + lineTax + taxes) * 100) / 100.0);
    }

    private static JsonObject jobBrief(JsonObject j) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"job_uid", "job_title", "work_order_number", "prefix"}) o.add(f, j.get(f));
        return o;
    }

    // ---- uploads ----

    private void applyTimeoff(JsonObject t, JsonObject in, Req r) {
        for (String k : new String[] {"request_from", "request_to", "request_reason", "request_remarks", "all_day"}) {
            if (in.has(k)) t.add(k, in.get(k));
        }
        String user = str(in, "user_uid");
        if (user != null || !t.has("requested_by")) t.add("requested_by", userRef(user == null ? str(r.user, "user_uid") : user));
        if (str(in, "team_uid") != null) t.add("requested_by_team", teamRef(str(in, "team_uid")));
    }

    private List<JsonObject> usersOf(String team) {
        return s.where("users", u -> team == null || Store.matches(u.get("_teams"), team, 1));
    }

    private JsonObject enrollmentView(JsonObject u) {
        JsonObject o = userView(u);
        o.add("enrollments", arrOf(u.get("_enrollments")));
        return o;
    }

    /** multipart/form-data: the file part is stored and served at the attachment_path it returns. */
    private Res upload(Req r) {
        JsonObject parts = new JsonObject();
        JsonObject meta = storeUpload(r, parts);
        meta.add("_attachment_type", parts.get("attachment_type"));
        return ok(pub(meta), "File uploaded");
    }

    /** Stores the file part of a multipart upload; the other parts go into parts by name. */
    private JsonObject storeUpload(Req r, JsonObject parts) {
        String ct = r.contentType;
        int bi = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || bi < 0) throw new ApiError(400, "Expected a multipart upload");
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] data = r.raw;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String fileName = null, fileType = null;
        byte[] file = null;
        int pos = indexOf(data, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, sep, headEnd < 0 ? data.length : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] body = java.util.Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String fn = headerParam(head, "filename");
            if (fn != null) {
                fileName = fn;
                file = body;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) fileType = line.substring(13).trim();
                }
            } else if (name != null) {
                parts.addProperty(name, new String(body, StandardCharsets.UTF_8).trim());
            }
            pos = next;
        }
        if (file == null) throw new ApiError(400, "No file in the upload");
        String uid = Store.uid();
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        s.putFile(uid, file);
        JsonObject meta = new JsonObject();
        meta.addProperty("attachment_uid", uid);
        meta.addProperty("attachment_path", srv.baseUrl() + "files/" + uid + "/" + safe);
        meta.addProperty("attachment_size", file.length / 1024f);
        meta.addProperty("_content_type", fileType);
        meta.addProperty("_file_name", fileName);
        meta.addProperty("_user_uid", str(r.user, "user_uid"));
        meta.addProperty("created_at", now());
        s.add("uploads", meta);
        return meta;
    }

    private static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- product stock ----

    /**
     * A stock transaction ({"transaction": {...}}): inward adds quantity (and serial numbers) at
     * location_uid, outward takes them from there, transfer moves them from from_location_uid to
     * to_location_uid. Taking more than a location holds is refused.
     */
    private Res stock(Req r, String type) {
        JsonObject p = need("products", "product_uid", r.p("uid"));
        JsonObject t = unwrap(r.obj(), "transaction");
        double qty = t.has("quantity") ? t.get("quantity").getAsDouble() : 0;
        if (qty <= 0) throw new ApiError(400, "Quantity must be greater than zero");
        List<String> uids = new ArrayList<>();
        for (JsonElement e : arrOf(t.get("uids"))) uids.add(e.getAsString());
        String from = "inward".equals(type) ? null : first(t, "transfer".equals(type) ? "from_location_uid" : "location_uid");
        String to = "outward".equals(type) ? null : first(t, "transfer".equals(type) ? "to_location_uid" : "location_uid");
        if ("inward".equals(type) ? to == null : "outward".equals(type) ? from == null : from == null || to == null) {
            throw new ApiError(400, "Location is required");
        }
        JsonArray avail = arrOf(p.get("location_availability"));
        if (from != null) {
            JsonObject a = availability(avail, from, false);
            double have = a == null ? 0 : a.get("quantity").getAsDouble();
            if (qty > have) throw new ApiError(400, "Only " + fmt(have) + " in stock at " + locationName(from));
            a.addProperty("quantity", have - qty);
            JsonArray serials = arrOf(a.get("serial_nos"));
            for (String u : uids) serials.remove(new com.google.gson.JsonPrimitive(u));
        }
        if (to != null) {
            JsonObject a = availability(avail, to, true);
            a.addProperty("quantity", a.get("quantity").getAsDouble() + qty);
            JsonArray serials = arrOf(a.get("serial_nos"));
            for (String u : uids) serials.add(u);
            a.add("serial_nos", serials);
        }
        p.add("location_availability", avail);
        double total = p.has("quantity") && !p.get("quantity").isJsonNull() ? p.get("quantity").getAsDouble() : 0;
        if (from == null) total += qty;
        if (to == null) total -= qty;
        p.addProperty("quantity", total);
        JsonObject rec = t.deepCopy();
        rec.addProperty("transaction_uid", Store.uid());
        rec.addProperty("transaction_type", type.toUpperCase());
        rec.addProperty("product_uid", str(p, "product_uid"));
        rec.addProperty("created_at", now());
        rec.addProperty("_user_uid", str(r.user, "user_uid"));
        s.add("product_transactions", rec);
        s.save();
        return ok(pub(p), "Stock updated");
    }

    /** A kept stock transaction as the app reads it: its type, maker, product and locations named. */
    private JsonObject transactionView(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.add("type", t.get("transaction_type"));
        o.add("created_by", userRef(str(t, "_user_uid")));
        JsonObject p = new JsonObject();
        p.addProperty("product_uid", str(t, "product_uid"));
        p.addProperty("product_name", str(s.find("products", "product_uid", str(t, "product_uid")), "product_name"));
        o.add("product", p);
        String from = "INWARD".equals(str(t, "transaction_type")) ? null
                : first(t, "TRANSFER".equals(str(t, "transaction_type")) ? "from_location_uid" : "location_uid");
        String to = "OUTWARD".equals(str(t, "transaction_type")) ? null
                : first(t, "TRANSFER".equals(str(t, "transaction_type")) ? "to_location_uid" : "location_uid");
        if (from != null) o.add("from_location", locationRef(from));
        if (to != null) o.add("to_location", locationRef(to));
        return o;
    }

    private JsonObject locationRef(String locationUid) {
        JsonObject l = new JsonObject();
        l.addProperty("location_uid", locationUid);
        l.addProperty("location_name", locationName(locationUid));
        return l;
    }

    /** The product's stock entry at a location; with create, a new empty one for a known location. */
    private JsonObject availability(JsonArray avail, String locationUid, boolean create) {
        for (JsonElement e : avail) {
            JsonObject a = e.getAsJsonObject();
            if (locationUid.equals(str(a.getAsJsonObject("location"), "location_uid"))) {
                if (a.get("quantity") == null || a.get("quantity").isJsonNull()) a.addProperty("quantity", 0);
                return a;
            }
        }
        if (!create) return null;
        JsonObject a = new JsonObject();
        a.add("location", need("product_locations", "location_uid", locationUid).deepCopy());
        a.addProperty("quantity", 0);
        a.add("serial_nos", new JsonArray());
        avail.add(a);
        return a;
    }

    private String locationName(String locationUid) {
        JsonObject l = s.find("product_locations", "location_uid", locationUid);
        return l == null ? locationUid : str(l, "location_name");
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---- locations ----

    /** The company's timesheet location whose radius (metres) holds the point, or null. */
    private JsonObject timesheetLocationAt(double lat, double lng) {
        for (JsonObject l : s.all("timesheet_locations")) {
            double dy = Math.toRadians(num(l, "latitude") - lat), dx = Math.toRadians(num(l, "longitude") - lng) * Math.cos(Math.toRadians(lat));
            if (6371000 * Math.hypot(dx, dy) <= num(l, "radius")) {
                return l;
            }
        }
        return null;
    }

    /**
     * The employees' locations: each user's last kept location (its uid, and its place among the kept locations as the
     * number), with the company's timesheet location that holds it, or none.
     */
    private List<JsonObject> employeeLocations() {
        List<JsonObject> kept = s.all("locations");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : latestLocations(null, null)) {
            if (!l.has("location_uid")) continue; // a user with no kept location
            JsonObject o = new JsonObject();
            o.addProperty("employee_location_uid", str(l, "location_uid"));
            for (int i = 0; i < kept.size(); i++) {
                if (str(l, "location_uid").equals(str(kept.get(i), "location_uid"))) o.addProperty("location_id", i + 1);
            }
            JsonObject place = timesheetLocationAt(num(l, "latitude"), num(l, "longitude"));
            o.add("timesheet_location", place == null ? null : pub(place));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> latestLocations(String team, JsonObject job) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject l : Store.sort(s.all("locations"), "ASC", "created_at", null)) last.put(str(l, "user_uid"), l);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.all("users")) {
            String uid = str(u, "user_uid");
            if (team != null && !Store.matches(u.get("_teams"), team, 1)) continue;
            if (job != null && !Store.matches(job.get("assigned_to"), uid, 3)) continue;
            // the user's last kept location (latitude, longitude, track_time, battery, ...), or the user alone
            JsonObject l = last.get(uid);
            JsonObject o = l == null ? new JsonObject() : pub(l).getAsJsonObject();
            o.add("user", userRef(uid));
            out.add(o);
        }
        return out;
    }

    // ---- small helpers ----

    /** The object under key when the body wraps it ({"job": {...}}), else the body itself. */
    static JsonObject unwrap(JsonObject b, String key) {
        return b.get(key) != null && b.get(key).isJsonObject() ? b.getAsJsonObject(key) : b;
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement v = o.get(k);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) return v.getAsString();
        }
        return null;
    }

    static JsonArray arrOf(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean isTrue(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
    }
}
