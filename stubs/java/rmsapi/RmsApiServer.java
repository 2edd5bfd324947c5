/*
 * A small working replacement of the RMS web API, for local runs and tests. The app's calls to
 * <host>/api/RMSAPI//<Name> reach it through the API setting (-Drms.api=http://127.0.0.1:<port>).
 * It listens on 127.0.0.1 (JDK com.sun.net.httpserver), takes POSTed form fields, routes on the
 * last path segment and answers JSON arrays computed from stubs/seed.json, which it loads at start
 * (from the working directory, the project root) and changes in memory as requests come in.
 * Document files are served under /files/<name>.
 *
 * Run alone from the project root (args: port [currentVersion [appType]]; the compile scope brings
 * android-all's org.json):
 *   mvn -q compile exec:java -Dexec.mainClass=rmsapi.RmsApiServer -Dexec.classpathScope=compile -Dexec.args=8085
 */
package rmsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call is answered with a JSON array. A failure comes back as a one-row array whose only
 * field is Error, still with HTTP status 200, so a client can tell it from data only by that
 * field.
 */
public class RmsApiServer implements HttpHandler {

    /** Seed arrays of the masters, by CallType - 1. Job requisitions (6) are answered joined. */
    private static final String[] MASTERS = {"States", "Cities", "Branches", "Banks", "Clients", "JobRequisitions",
            "Designations", "Qualifications", "DocTypes", "DocSubTypes", "FromBanks", "ClientDesignations"};
    /**
     * Employee fields that lead the rows of GetEmployeeDetailsForRejoin and of every row of
     * GetEmpDocDetails.
     */
    private static final String[] EMP_KEYS = {"EmpID", "EmpCode", "EmpName", "DOB", "EMail"};

    /**
     * Public and volatile so that main or a test can change the version and app type while the
     * server runs, and the dispatcher thread sees the change on the next AndroidVersion_New call.
     */
    public volatile String currentVersion;
    public volatile String appType;

    private final HttpServer server;
    /**
     * Every call except AndroidVersion_New must send this exact value, case-sensitive, in its
     * Token field.
     */
    private final String token;
    /**
     * These arrays are the seed's own objects, not copies, so deletions and uploads change them in
     * place and later calls see the change.
     */
    private final JSONArray recruiters, candidates, employees;
    /** The masters' rows by seed name, as the Master call answers them. */
    public final JSONObject masters;
    /**
     * File name to Base64 content. UpdateDocumentNew adds or overwrites entries, and /files/
     * serves them decoded.
     */
    private final JSONObject files;

    /**
     * Each getString, getJSONArray or getJSONObject throws JSONException when the seed lacks that
     * key, and start turns that into an IOException naming the seed file.
     */
    private RmsApiServer(HttpServer server, JSONObject seed) throws JSONException {
        this.server = server;
        token = seed.getString("Token");
        currentVersion = seed.getString("CurrentVersion");
        appType = seed.getString("AppType");
        recruiters = seed.getJSONArray("Recruiters");
        candidates = seed.getJSONArray("Candidates");
        employees = seed.getJSONArray("Employees");
        masters = seed.getJSONObject("Masters");
        files = seed.getJSONObject("Files");
    }

    public static RmsApiServer start(int port) throws IOException {
        try {
            // The relative path resolves against the working directory, so the server must be
            // started from the project root.
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), StandardCharsets.UTF_8));
            // Port 0 lets the system pick a free port; port() then reports the one actually bound.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            RmsApiServer api = new RmsApiServer(server, seed);
            // The root context receives every path, so handle does all the routing itself.
            server.createContext("/", api);
            server.start();
            return api;
        } catch (JSONException e) {
            throw new IOException("stubs/seed.json: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the listener at once, without waiting for exchanges still in
        // progress.
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        // args[0] is required; without it this throws ArrayIndexOutOfBoundsException before the
        // server starts.
        RmsApiServer api = start(Integer.parseInt(args[0]));
        if (args.length > 1) api.currentVersion = args[1];
        if (args.length > 2) api.appType = args[2];
        System.out.println("RMS API replacement on http://127.0.0.1:" + api.port());
        // Joining the current thread never returns, so main keeps running until the process is
        // killed.
        Thread.currentThread().join();
    }

    /** Runs on the server's single dispatcher thread, so the data needs no locking. */
    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out;
        int status = 200;
        if (path.startsWith("/files/")) {
            // Seven characters is the length of "/files/". getPath() is already percent-decoded,
            // so "/files/a%20b.pdf" looks up "a b.pdf".
            String name = path.substring(7);
            String type = URLConnection.guessContentTypeFromName(name);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            // An unknown file gets 404 with an empty body.
            status = files.has(name) ? 200 : 404;
            out = files.has(name) ? Base64.getDecoder().decode(files.optString(name)) : new byte[0];
        } else {
            JSONArray answer;
            try {
                // Only the last path segment counts, so ".../api/RMSAPI//Login_New" routes to
                // "Login_New". Any exception, such as a bad date, a missing seed key or a failed
                // join, becomes an Error row; String.valueOf turns a null message into "null".
                answer = answer(path.substring(path.lastIndexOf('/') + 1), form(body));
            } catch (Exception e) {
                answer = error(String.valueOf(e.getMessage()));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        // A length of -1 tells the JDK server that no body follows. A length of 0 would mean a
        // chunked body of unknown size.
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        // Closing the body stream ends the exchange.
        os.close();
    }

    private JSONArray answer(String name, Map<String, String> f) throws Exception {
        // The version check is the one call that needs no token. Type is compared ignoring case,
        // but Version must equal currentVersion exactly, so any other string, newer or older, gets
        // Status 2: with currentVersion "1.5", "1.4" and "1.6" both ask for an update.
        if (name.equals("AndroidVersion_New")) {
            if (!appType.equalsIgnoreCase(f.get("Type"))) {
                return array(row("Status", 0, "Result", "Unknown application type " + f.get("Type")));
            }
            if (!currentVersion.equals(f.get("Version"))) {
                return array(row("Status", 2, "Result", "A new version " + currentVersion + " is available. Please update the app."));
            }
            return array(row("Status", 1, "Result", "Version " + currentVersion + " is current."));
        }
        // A missing Token field reads as "" and fails this check.
        if (!token.equals(f.get("Token"))) {
            return error("Invalid token");
        }
        switch (name) {
            case "Login_New": return login(f);
            case "Master": return master(f.get("CallType"));
            case "GetJobRequisition": return jobRequisition(f.get("JobRequisitionCode"));
            case "GetCandidateDescription": return candidates(f);
            case "GetCandidateDocument": return candidateDocuments(f);
            case "DeleteDocument": return deleteDocument(f);
            case "DeleteQualificationDocument": return deleteQualification(f.get("CandidateQualificationID"));
            case "GetEmployeeDetailsForRejoin": return employee(f.get("EmpCode"));
            case "GetEmpDocDetails": return employeeDocuments(f.get("Search"));
            case "UpdateDocumentNew": return updateDocument(f);
            case "GetDocumentImage": return documentImage(f.get("CandidateDocID"));
            default: return error("Unknown call " + name);
        }
    }

    private JSONArray login(Map<String, String> f) throws JSONException {
        // The user code is matched ignoring case, the password exactly.
        JSONObject r = find(recruiters, "RecruiterCode", f.get("UserCode"));
        if (r == null || !r.getString("Password").equals(f.get("Password"))) {
            return array(row("Status", 0, "Result", "Invalid User ID or Password."));
        }
        // Active is checked only after the password matches, so an inactive user with a wrong
        // password gets Status 0, not 2.
        if (!r.getBoolean("Active")) {
            return array(row("Status", 2, "Result", "User " + r.getString("RecruiterCode") + " is inactive. Please contact the administrator."));
        }
        return array(copy(row("Status", 1, "Result", "Login successful."), r,
                "RecruiterCode", "RecruiterName", "IMEINo", "RecruiterID", "Password"));
    }

    private JSONArray master(String callType) throws JSONException {
        // Anything but digits maps to 0 and so to the error below. A digit string too large for an
        // int, such as "99999999999", makes parseInt throw, and handle turns that into an Error
        // row.
        int type = callType.matches("\\d+") ? Integer.parseInt(callType) : 0;
        if (type < 1 || type > MASTERS.length) {
            return error("Unknown CallType " + callType);
        }
        if (type != 6) {
            // For every type but 6, this returns the live seed array itself, which handle
            // serializes at once.
            return masters.getJSONArray(MASTERS[type - 1]);
        }
        JSONArray reqs = masters.getJSONArray("JobRequisitions"), rows = new JSONArray();
        for (int i = 0; i < reqs.length(); i++) {
            JSONObject jr = reqs.getJSONObject(i);
            // Each requisition is joined to its client, branch and designation by ID. An ID with
            // no master row makes join return null, and the call fails as an Error row.
            rows.put(copy(row("ClientCode", join(jr, "Clients", "ClientID").getString("ClientCode"),
                    "BranchName", join(jr, "Branches", "BranchID").getString("BranchName"),
                    "DesignationName", join(jr, "Designations", "DesignationID").getString("DesignationName")),
                    jr, "ClientJobRequisitionID", "ClientJobRequisitionCode", "DesignationID"));
        }
        return rows;
    }

    private JSONArray jobRequisition(String code) throws JSONException {
        JSONObject jr = find(masters.getJSONArray("JobRequisitions"), "ClientJobRequisitionCode", code);
        if (jr == null) {
            return error("Unknown job requisition code " + code);
        }
        // The balance is clamped at zero: 5 vacancies with 3 closed and 4 closed by others gives 5
        // - 3 - 4 = -2, sent as "0". All counts go out as strings.
        int open = jr.getInt("Vacancies"), closed = jr.getInt("VacanciesClosed"), byOthers = jr.getInt("VacanciesClosedByOtherVendor");
        return array(row("JobRequisitionCode", jr.getString("ClientJobRequisitionCode"),
                "Client", join(jr, "Clients", "ClientID").getString("ClientName"),
                "Branch", join(jr, "Branches", "BranchID").getString("BranchName"),
                "Designation", join(jr, "Designations", "DesignationID").getString("DesignationName"),
                "Vacancies", String.valueOf(open), "VacanciesClosed", String.valueOf(closed),
                "VacanciesClosedByOtherVendor", String.valueOf(byOthers),
                "BalanceVacancies", String.valueOf(Math.max(0, open - closed - byOthers))));
    }

    private JSONArray candidates(Map<String, String> f) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String from = f.get("DateFrom"), to = f.get("DateTo"), designation = f.get("DesignationID");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < candidates.length(); i++) {
            JSONObject c = candidates.getJSONObject(i);
            // The date is parsed for every candidate before any filter is tested, so one
            // unparsable RegisteredDate fails the whole call.
            Date registered = format.parse(c.getString("RegisteredDate"));
            // The recruiter code must match exactly, ignoring case. The name matches as a
            // case-insensitive substring, so an empty name matches all. Empty filters match all,
            // and a DesignationID of "0" means any designation. Both date bounds are inclusive,
            // and an empty bound is ignored.
            if (c.getString("RecruiterCode").equalsIgnoreCase(f.get("UserCode"))
                    && c.getString("CandidateName").toLowerCase(Locale.ENGLISH).contains(f.get("CandidateName").toLowerCase(Locale.ENGLISH))
                    && matches(c, "MobileNo", f.get("MobileNo")) && matches(c, "CandidateCode", f.get("CandidateCode"))
                    && matches(c, "CandidateType", f.get("CandidateType"))
                    && (designation.equals("0") || matches(c, "DesignationID", designation))
                    && (from.isEmpty() || !registered.before(format.parse(from)))
                    && (to.isEmpty() || !registered.after(format.parse(to)))) {
                rows.put(copy(row("Designation", join(c, "Designations", "DesignationID").getString("DesignationName")), c,
                        "CandidateID", "CandidateCode", "CandidateName", "FatherName", "MobileNo", "CandidateType", "RegisteredDate"));
            }
        }
        // An empty result is reported as an Error row rather than as an empty array.
        return rows.length() == 0 ? error("No candidate found") : rows;
    }

    private JSONArray candidateDocuments(Map<String, String> f) throws JSONException {
        JSONObject c = find(candidates, "CandidateID", f.get("CandidateID"));
        // CandidateCode is only checked when it was sent; the ID alone picks the candidate.
        if (c == null || !matches(c, "CandidateCode", f.get("CandidateCode"))) {
            return error("Unknown candidate " + f.get("CandidateID"));
        }
        JSONArray docs = c.getJSONArray("Documents"), rows = new JSONArray();
        for (int i = 0; i < docs.length(); i++) {
            JSONObject d = docs.getJSONObject(i);
            String file = d.getString("File");
            // DocumentImage carries the file's Base64 content inline, and DocumentUrl points at
            // /files/ on this server. A document whose file is not in Files makes getString throw,
            // so the call fails.
            rows.put(copy(row("DocExt", extension(file), "DocumentImage", files.getString(file), "DocumentUrl", url(file)), d,
                    "CandidateDocID", "DocTypeName", "DocSubTypeName", "Caption"));
        }
        return rows.length() == 0 ? error("No document found") : rows;
    }

    private JSONArray deleteDocument(Map<String, String> f) throws JSONException {
        JSONObject c = find(candidates, "CandidateID", f.get("CandidateID"));
        // An unknown candidate gives -1 here, the same as an unknown document, so both produce the
        // not-found answer.
        int i = c == null ? -1 : indexOf(c.getJSONArray("Documents"), "CandidateDocID", f.get("CandidateDocID"));
        if (i < 0) {
            return array(row("State", false, "Res", "Document " + f.get("CandidateDocID") + " not found."));
        }
        // Only the document row is removed; its file stays in files and under /files/.
        c.getJSONArray("Documents").remove(i);
        return array(row("State", true, "Res", "Document deleted successfully."));
    }

    private JSONArray deleteQualification(String id) throws JSONException {
        // The qualification ID is searched across all candidates, and only the first match is
        // removed.
        for (int c = 0; c < candidates.length(); c++) {
            JSONArray quals = candidates.getJSONObject(c).getJSONArray("Qualifications");
            int i = indexOf(quals, "CandidateQualificationID", id);
            if (i >= 0) {
                quals.remove(i);
                return array(row("Msg", "Success"));
            }
        }
        return array(row("Msg", "NotFound"));
    }

    private JSONArray employee(String code) throws JSONException {
        JSONObject e = find(employees, "EmpCode", code);
        if (e == null) {
            return error("Unknown employee code " + code);
        }
        JSONObject client = join(e, "Clients", "ClientID"), branch = join(e, "Branches", "BranchID");
        // The row is built in this order: Designation, the employee keys, client fields, branch
        // fields, then Mobile, RecruiterID and DOL. copy throws if the record lacks any of these
        // keys.
        JSONObject row = copy(row("Designation", join(e, "Designations", "DesignationID").getString("DesignationName")), e, EMP_KEYS);
        copy(row, client, "ClientName", "ClientID", "ClientCode");
        copy(row, branch, "BranchID", "BranchName", "BranchCode");
        return array(copy(row, e, "Mobile", "RecruiterID", "DOL"));
    }

    private JSONArray employeeDocuments(String code) throws JSONException {
        JSONObject e = find(employees, "EmpCode", code);
        if (e == null) {
            // Status 3 means unknown employee. Status 1 means an employee with no documents,
            // answered as one row. Status 2 means one row per document.
            return array(row("Status", 3));
        }
        JSONArray docs = e.getJSONArray("Documents"), rows = new JSONArray();
        if (docs.length() == 0) {
            return array(copy(row("Status", 1), e, EMP_KEYS));
        }
        for (int i = 0; i < docs.length(); i++) {
            JSONObject d = docs.getJSONObject(i);
            rows.put(copy(copy(row("Status", 2, "CandidateDocID", d.getString("CandidateDocID")), d, "DocTypeName", "DocSubTypeName"), e, EMP_KEYS));
        }
        return rows;
    }

    private JSONArray updateDocument(Map<String, String> f) throws JSONException {
        JSONObject e = find(employees, "EmpID", f.get("EmpID"));
        if (e == null || f.get("Document").isEmpty()) {
            return error(e == null ? "Unknown employee " + f.get("EmpID") : "No document sent");
        }
        JSONArray docs = e.getJSONArray("Documents");
        // An empty or "0" EmpDocID adds a new document. Any other value must name a document of
        // this same employee.
        boolean add = f.get("EmpDocID").isEmpty() || f.get("EmpDocID").equals("0");
        JSONObject d = add ? new JSONObject().put("CandidateDocID", nextEmployeeDocId()) : find(docs, "CandidateDocID", f.get("EmpDocID"));
        if (d == null) {
            return error("Document " + f.get("EmpDocID") + " of employee " + f.get("EmpID") + " not found");
        }
        // A name without a dot is stored as png, and jpeg becomes jpg. Example: EmpID 7, new
        // document 12 and FileName "Scan.JPEG" give "E7-12.jpg".
        String name = f.get("FileName"), ext = name.contains(".") ? extension(name).toLowerCase(Locale.ENGLISH) : "png";
        String file = "E" + e.getInt("EmpID") + "-" + d.getInt("CandidateDocID") + "." + (ext.equals("jpeg") ? "jpg" : ext);
        // The MIME decoder accepts Base64 with line breaks in it, and the content is stored
        // re-encoded without them. Input that is not Base64 throws, so nothing is added.
        files.put(file, Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(f.get("Document"))));
        d.put("DocTypeName", f.get("DocumentType")).put("DocSubTypeName", f.get("DocumentSubType")).put("File", file);
        // A new row is appended only after its file is stored. Unlike the other calls, Status here
        // is the string "1" or "2".
        if (add) {
            docs.put(d);
            return array(row("Status", "1", "Res", "Document uploaded successfully."));
        }
        return array(row("Status", "2", "Res", "Document updated successfully."));
    }

    private JSONArray documentImage(String id) throws JSONException {
        for (int i = 0; i < employees.length(); i++) {
            // Only employee documents are searched, not candidate documents; the first employee
            // holding the ID wins.
            JSONObject d = find(employees.getJSONObject(i).getJSONArray("Documents"), "CandidateDocID", id);
            if (d != null) {
                String file = d.getString("File"), ext = extension(file);
                // Only jpg and png get a leading dot: "E7-12.jpg" gives ".jpg", while "x.pdf"
                // gives "pdf".
                return array(row("Ext", ext.equals("jpg") || ext.equals("png") ? "." + ext : ext,
                        "DocumentImage", files.getString(file), "DocumentUrl", url(file)));
            }
        }
        return error("Unknown document " + id);
    }

    private int nextEmployeeDocId() throws JSONException {
        // IDs are numbered across all employees, so they stay unique between employees; with no
        // documents at all the first ID is 1.
        int max = 0;
        for (int i = 0; i < employees.length(); i++) {
            JSONArray docs = employees.getJSONObject(i).getJSONArray("Documents");
            for (int j = 0; j < docs.length(); j++) {
                max = Math.max(max, docs.getJSONObject(j).getInt("CandidateDocID"));
            }
        }
        return max + 1;
    }

    private String url(String file) {
        // The port actually bound is used, so links stay right when the server was started on port
        // 0.
        return "http://127.0.0.1:" + port() + "/files/" + file;
    }

    private static String extension(String file) {
        // The text after the last dot: "a.b.pdf" gives "pdf", and a name with no dot comes back
        // whole.
        return file.substring(file.lastIndexOf('.') + 1);
    }

    /** The master row that rec's key points at. */
    private JSONObject join(JSONObject rec, String master, String key) throws JSONException {
        // Throws when rec lacks the key, and gives null when no master row has that value.
        return find(masters.getJSONArray(master), key, rec.getString(key));
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        // When several rows match, the first one is returned.
        int i = indexOf(rows, key, value);
        return i < 0 ? null : rows.getJSONObject(i);
    }

    private static int indexOf(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            // optString reads a missing key as "" and a number as its text, so a form value "12"
            // matches a stored 12. The comparison ignores case.
            if (rows.getJSONObject(i).optString(key).equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }

    /** An empty filter matches everything. */
    private static boolean matches(JSONObject rec, String key, String value) {
        return value.isEmpty() || rec.optString(key).equalsIgnoreCase(value);
    }

    private static JSONObject copy(JSONObject to, JSONObject from, String... keys) throws JSONException {
        for (String key : keys) {
            // get throws when from lacks the key, and an existing key in to is overwritten.
            to.put(key, from.get(key));
        }
        return to;
    }

    private static JSONObject row(Object... keysAndValues) throws JSONException {
        JSONObject row = new JSONObject();
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static JSONArray array(JSONObject row) {
        return new JSONArray().put(row);
    }

    private static JSONArray error(String message) {
        try {
            // The JSONException is rethrown unchecked, so callers such as handle's catch block
            // need no throws clause.
            return array(row("Error", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form fields; a field not sent reads as "". */
    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        // Only get is overridden, so containsKey still tells an absent field from one sent empty.
        Map<String, String> fields = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String value = super.get(key);
                return value == null ? "" : value;
            }
        };
        // An empty body splits into one empty piece and yields no fields. Pieces with no '=' or
        // starting with '=' are skipped, and a repeated key keeps its last value.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
