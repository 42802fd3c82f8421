// Stand-in for the IDA web service that runs beside the database server (in-database analytics: UDX
// projects, their builds, UDX registrations, packages, spatial loads), as the command-line processor's
// IDA command (com.ibm.clpplus.ida) talks to it: HTTPS on port 8443 with a self-signed certificate
// (made with the JDK's keytool at first start, kept in the folder), optionally plain HTTP on a dev port.
// - POST /services/loginService (form j_username, j_password) and the dev-login page: accept the user
//   and password the service was started with and set a session cookie; GET the logout page ends it.
// - POST /ida with cmd=...: every request the client sends, answered from the state in the folder:
//   projects/<proj>/ (pushed archives, src/, bin/ objects, release/ promoted files, logs/), udx.properties
//   (registered UDXs: signature -> register parameters), deps.properties (proj|depProj|lib), srs.properties
//   and tables.properties (spatial reference systems and spatial tables loaded), samples/.
//   JSON replies carry cmd, resultCode, errorMessageCode, message and items; downloads carry
//   Content-Disposition and a header named as the file holding its MD5 (signed decimal).
// - Build steps need no compiler: compile checks that brackets balance and writes an object file that
//   records its source; link joins objects into a library file; promote copies into release/.
// - A Lua UDX is registered without a signature: it is taken from the library (.nzl), the name that its
//   function getName() returns and the types that its getArgs() lists ({ "x", integer }).
// Start: java -Dida.user=U -Dida.password=P [-Dida.port=8443] [-Dida.devport=N] [-Dida.dir=idadata]
//        -cp stubs-1.0.jar stubs.idaserver.IdaServer
// Tests: IdaServer.start(folder, user, password, -1, 0) serves plain HTTP on a free port (httpPort()).
package stubs.idaserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class IdaServer implements HttpHandler {
    static final String LOGIN = "/services/loginService", LOGOUT = "/services/dsconsolelib/shared/login/logout.jsp",
            DEV_LOGIN = "/wtidojo-lib-test/wti/app/__DummyLoginTest.jsp", COOKIE = "IDASESSION", KEY_PW = "idastandin",
            MANIFEST = "package.udx";
    private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final File dir;
    private final Path projects;
    private final String user, password;
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Set<String> cleanup = new HashSet<String>();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    /** A failed request: the reply's resultCode ("failure" or "warning"), code, message, items, logFile. */
    static final class Fault extends Exception {
        final int code;
        String result = "failure", logFile;
        Object items;

        Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private IdaServer(File dir, String user, String password) throws IOException {
        this.dir = dir;
        this.user = user;
        this.password = password;
        projects = new File(dir, "projects").toPath();
        Files.createDirectories(projects);
        Path samples = new File(dir, "samples").toPath();
        if (!Files.exists(samples)) {
            Files.createDirectories(samples);
            Files.write(samples.resolve("addone.cpp"), ("// Sample scalar function: returns its argument plus one.\n"
                    + "extern \"C\" int addone(int x) {\n    return x + 1;\n}\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        String u = System.getProperty("ida.user"), p = System.getProperty("ida.password");
        if (u == null || p == null) {
            System.err.println("usage: java -Dida.user=U -Dida.password=P [-Dida.port=8443] [-Dida.devport=N] [-Dida.dir=idadata] stubs.idaserver.IdaServer");
            System.exit(2);
        }
        File d = new File(System.getProperty("ida.dir", "idadata"));
        IdaServer s = start(d, u, p, Integer.getInteger("ida.port", 8443), Integer.getInteger("ida.devport", -1));
        System.out.println("IDA web service stand-in: https port " + s.port(true) + (s.port(false) > 0 ? ", http dev port " + s.port(false) : "")
                + ", state in " + d.getAbsolutePath());
    }

    /** Serves HTTPS on httpsPort and plain HTTP on httpPort; a negative port is not served, 0 is a free one. */
    public static IdaServer start(File dir, String user, String password, int httpsPort, int httpPort) throws Exception {
        IdaServer s = new IdaServer(dir, user, password);
        if (httpsPort >= 0) {
            HttpsServer hs = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
            hs.setHttpsConfigurator(new HttpsConfigurator(s.ssl()));
            s.servers.add(hs);
        }
        if (httpPort >= 0)
            s.servers.add(HttpServer.create(new InetSocketAddress(httpPort), 0));
        for (HttpServer h : s.servers) {
            h.createContext("/", s);
            h.start();
        }
        return s;
    }

    public int port(boolean https) {
        for (HttpServer h : servers)
            if (h instanceof HttpsServer == https)
                return h.getAddress().getPort();
        return -1;
    }

    public void stop() {
        for (HttpServer h : servers)
            h.stop(0);
    }

    private SSLContext ssl() throws Exception {
        File ks = new File(dir, "server.p12");
        if (!ks.exists()) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ida", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", KEY_PW).inheritIO().start();
            if (p.waitFor() != 0)
                throw new IOException("keytool could not make the certificate " + ks);
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            k.load(in, KEY_PW.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, KEY_PW.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    public synchronized void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> form = new HashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            parse(x.getRequestHeaders().getFirst("Content-Type"), x.getRequestBody().readAllBytes(), form, files);
            Matcher m = Pattern.compile(COOKIE + "=([^;\\s]+)").matcher(String.valueOf(x.getRequestHeaders().getFirst("Cookie")));
            String session = m.find() ? m.group(1) : null;
            if (path.equals(LOGIN) || path.equals(DEV_LOGIN)) {
                boolean ok = user.equalsIgnoreCase(form.get("j_username")) && password.equals(form.get("j_password"));
                if (ok) {
                    session = UUID.randomUUID().toString();
                    sessions.put(session, user.toUpperCase());
                    x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
                }
                send(x, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><login><status>" + (ok ? "success</status>"
                        : "failure</status><message>The user name or password is not valid.</message>") + "</login>");
            } else if (path.equals(LOGOUT)) {
                sessions.remove(session);
                send(x, "text/html", "<html><body>Logged out</body></html>");
            } else if (path.equals("/ida") && "POST".equals(x.getRequestMethod())) {
                String cmd = form.get("cmd");
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("cmd", cmd);
                try {
                    if (!sessions.containsKey(session))
                        throw new Fault(1001, "The session is not logged in.");
                    Object items = ida(x, cmd, form, files, sessions.get(session));
                    if (items == x)
                        return; // a file was sent
                    reply.put("resultCode", "success");
                    reply.put("errorMessageCode", 0);
                    reply.put("message", "");
                    reply.put("items", items);
                } catch (Fault f) {
                    reply.put("resultCode", f.result);
                    reply.put("errorMessageCode", f.code);
                    reply.put("message", f.getMessage());
                    reply.put("items", f.items == null ? new ArrayList<Object>() : f.items);
                    if (f.logFile != null)
                        reply.put("logFile", f.logFile);
                }
                send(x, "application/json", json(reply));
            } else {
                x.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    private Object ida(HttpExchange x, String cmd, Map<String, String> f, Map<String, byte[]> files, String login) throws Exception {
        String name = f.get("proj");
        switch (String.valueOf(cmd)) {
        case "getProjList": {
            List<String> list = list(projects, false).stream().map(p -> p.getFileName().toString()).collect(Collectors.toList());
            if (list.isEmpty())
                throw new Fault(1026, "There are no projects.");
            return list;
        }
        case "getFileList": {
            Path p = project(name, true);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Path e : select(p, f.get("files"), "true".equals(f.get("recurse")))) {
                boolean d = Files.isDirectory(e);
                if (("files".equals(f.get("type")) && d) || ("true".equals(f.get("dirOnly")) && !d))
                    continue;
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("fname", rel(p, e));
                o.put("ftype", d ? "d" : "f");
                o.put("fdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Files.getLastModifiedTime(e).toMillis())));
                o.put("fsize", Files.size(e));
                o.put("fper_own", perm(e.toFile().canRead(), e.toFile().canWrite(), e.toFile().canExecute()));
                o.put("fper_grp", perm(true, false, d));
                o.put("fper_oth", perm(true, false, d));
                out.add(o);
            }
            return out;
        }
        case "pushFile": {
            Path p = project(name, false);
            if (Files.exists(p) && !"true".equals(f.get("useExisting")))
                throw new Fault(1003, "The project " + name + " already exists.");
            List<String> out = new ArrayList<String>();
            for (Map.Entry<String, byte[]> e : checked(x, files).entrySet()) {
                Path to = in(p, (f.containsKey("subDir") ? f.get("subDir") + "/" : "") + e.getKey());
                Files.createDirectories(to.getParent());
                Files.write(to, e.getValue());
                out.add(rel(p, to));
            }
            if ("true".equals(f.get("autoCleanup")))
                cleanup.add(name);
            return out;
        }
        case "unpackFile": {
            Path p = project(name, true), a = existing(p, f.get("fileName"));
            return unpack(a.getFileName().toString(), Files.readAllBytes(a), in(p, String.valueOf(f.getOrDefault("subDir", ""))), p);
        }
        case "deleteFile": {
            Path p = project(name, true);
            for (String s : f.getOrDefault("files", "").trim().split("\\s+"))
                Files.delete(existing(p, s));
            return new ArrayList<Object>();
        }
        case "compile": {
            Path p = project(name, true);
            String target = f.getOrDefault("targetDir", "bin");
            List<String> out = new ArrayList<String>();
            StringBuilder errors = new StringBuilder();
            for (String s : strings(f.get("files"))) {
                String text = new String(Files.readAllBytes(existing(p, s)), StandardCharsets.UTF_8);
                for (String pair : new String[] { "{}", "()", "[]" })
                    if (count(text, pair.charAt(0)) != count(text, pair.charAt(1)))
                        errors.append(s).append(": error: unbalanced '").append(pair).append("'\n");
                String obj = target + "/" + s.substring(s.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "") + ".o";
                write(in(p, obj), "object of " + s + " compiled with '" + f.getOrDefault("args", "") + "'" + (String.valueOf(f.get("debug")).matches("(?i)yes|true") ? " -g" : "")
                        + " includes " + strings(f.get("includeDir")) + "\n" + text);
                out.add(obj);
            }
            if (errors.length() > 0)
                throw log(p, "compile", errors, 1006, "The compilation failed.");
            return out;
        }
        case "link": {
            Path p = project(name, true);
            String lib = f.getOrDefault("targetDir", "bin") + "/" + f.getOrDefault("libName", "lib" + name + ".so");
            StringBuilder text = new StringBuilder("library linked with '" + f.getOrDefault("args", "") + "' from:\n");
            for (String o : strings(f.get("files")))
                text.append(o).append('\n').append(new String(Files.readAllBytes(existing(p, o)), StandardCharsets.UTF_8));
            write(in(p, lib), text.toString());
            return lib;
        }
        case "promote": {
            Path p = project(name, true);
            List<String> out = new ArrayList<String>();
            for (String s : f.getOrDefault("files", "").trim().split("\\s+")) {
                List<Path> from = s.contains("*") ? select(p, s, false) : Collections.singletonList(existing(p, s));
                for (Path e : from)
                    if (Files.isRegularFile(e)) {
                        Path to = in(p, "release/" + e.getFileName());
                        Files.createDirectories(to.getParent());
                        Files.copy(e, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        out.add(rel(p, to));
                    }
            }
            return out;
        }
        case "register": {
            Path lib = existing(project(name, true), f.get("libName"));
            if (f.get("sig") == null && "lua".equals(f.get("language")))
                f.put("sig", luaSignature(lib));
            Properties udx = props("udx");
            // This stub creates no function in any database. Registration only stores the sorted,
            // URL-encoded register parameters in udx.properties under the normalised signature,
            // where the real service registers the UDX with the database.
            String key = register(udx, f, false);
            store(udx, "udx");
            return Collections.singletonList(key);
        }
        case "listUDX": {
            List<String> out = new ArrayList<String>();
            Properties udx = props("udx");
            for (String k : new TreeSet<String>(udx.stringPropertyNames()))
                if (name == null || name.equals(form(udx.getProperty(k)).get("proj")))
                    out.add(k);
            if (out.isEmpty())
                throw new Fault(1027, "There are no UDXs registered" + (name == null ? "." : " in the project " + name + "."));
            return out;
        }
        case "dropUDX": {
            Properties udx = props("udx");
            List<String> dropped = new ArrayList<String>(), missing = new ArrayList<String>();
            for (String s : strings(f.get("name"))) {
                String sig = signature(s);
                int before = dropped.size();
                for (String k : new TreeSet<String>(udx.stringPropertyNames()))
                    if (k.equals(sig) || (!sig.contains("(") && k.startsWith(sig + "("))) {
                        udx.remove(k);
                        dropped.add(k);
                    }
                if (dropped.size() == before)
                    missing.add(s);
            }
            store(udx, "udx");
            if (!missing.isEmpty()) {
                Fault w = new Fault(1009, "These UDXs are not registered: " + String.join(", ", missing));
                w.result = dropped.isEmpty() ? "failure" : "warning";
                w.items = dropped;
                throw w;
            }
            return dropped;
        }
        case "deleteProject": {
            Path p = project(name, true);
            Properties udx = props("udx"), deps = props("deps");
            List<String> own = new ArrayList<String>();
            for (String k : udx.stringPropertyNames())
                if (name.equals(form(udx.getProperty(k)).get("proj")))
                    own.add(k);
            if (!own.isEmpty() && !"true".equals(f.get("dropUDXS")))
                throw new Fault(1010, "The project " + name + " has registered UDXs: " + own + ". Drop them with the project (DROPUDXS YES).");
            List<String> depending = depending(deps, name);
            if (!depending.isEmpty())
                throw new Fault(1010, "The projects " + depending + " depend on the project " + name + ".");
            delete(p);
            for (String k : own)
                udx.remove(k);
            for (String k : deps.stringPropertyNames())
                if (k.startsWith(name + "|"))
                    deps.remove(k);
            store(udx, "udx");
            store(deps, "deps");
            cleanup.remove(name);
            return new ArrayList<Object>();
        }
        case "createPackage": {
            Path p = project(name, true);
            String format = f.getOrDefault("format", "tar.gz");
            Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
            for (Path e : select(p, null, true))
                if (Files.isRegularFile(e))
                    entries.put(rel(p, e), Files.readAllBytes(e));
            Properties udx = props("udx"), manifest = new Properties();
            for (String k : udx.stringPropertyNames())
                if (name.equals(form(udx.getProperty(k)).get("proj")))
                    manifest.setProperty(k, udx.getProperty(k));
            ByteArrayOutputStream m = new ByteArrayOutputStream();
            manifest.store(m, "UDXs of the project " + name);
            entries.put(MANIFEST, m.toByteArray());
            return sendFile(x, f.getOrDefault("pkgName", name) + "." + format, archive(format, entries));
        }
        case "pullFile": {
            Path p = project(name, true);
            List<Path> chosen = new ArrayList<Path>();
            for (Path e : select(p, f.get("files"), !"false".equals(f.get("recurse"))))
                if (Files.isRegularFile(e))
                    chosen.add(e);
            if (chosen.isEmpty())
                throw new Fault(1004, "No file of the project " + name + " matches " + f.get("files") + ".");
            String format = f.get("format");
            if (format == null && chosen.size() == 1)
                return sendFile(x, chosen.get(0).getFileName().toString(), Files.readAllBytes(chosen.get(0)));
            format = format == null ? "tar.gz" : format;
            Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
            for (Path e : chosen)
                entries.put(rel(p, e), Files.readAllBytes(e));
            String file = f.getOrDefault("fileName", name);
            return sendFile(x, file.endsWith("." + format) ? file : file + "." + format, archive(format, entries));
        }
        case "downloadSamples": {
            Path s = new File(dir, "samples").toPath();
            String format = f.getOrDefault("format", "tar.gz");
            Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
            for (Path e : select(s, null, true))
                if (Files.isRegularFile(e))
                    entries.put("samples/" + rel(s, e), Files.readAllBytes(e));
            return sendFile(x, "samples." + format, archive(format, entries));
        }
        case "deployPackage": {
            Path p = project(name, false);
            List<String> out = new ArrayList<String>();
            for (Map.Entry<String, byte[]> e : checked(x, files).entrySet())
                unpack(e.getKey(), e.getValue(), p, p);
            Path m = p.resolve(MANIFEST);
            if (Files.exists(m)) {
                Properties manifest = new Properties(), udx = props("udx");
                try (InputStream in = Files.newInputStream(m)) {
                    manifest.load(in);
                }
                Files.delete(m);
                for (String k : new TreeSet<String>(manifest.stringPropertyNames())) {
                    Map<String, String> r = form(manifest.getProperty(k));
                    r.put("proj", name);
                    existing(p, r.get("libName"));
                    out.add(register(udx, r, true));
                }
                store(udx, "udx");
            }
            return out;
        }
        case "linkDependency": {
            Path p = project(name, true);
            String dep = f.get("dependencylinkdepproject"), lib = f.get("dependencylinkdeplib");
            existing(project(dep, true), "release/" + lib);
            Properties deps = props("deps");
            deps.setProperty(name + "|" + dep + "|" + lib, rel(projects, p));
            store(deps, "deps");
            return new ArrayList<Object>();
        }
        case "getProjectDependencies": {
            project(name, true);
            Properties deps = props("deps");
            Set<String> out = new LinkedHashSet<String>(), seen = new HashSet<String>();
            List<String> todo = new ArrayList<String>(Collections.singletonList(name));
            while (!todo.isEmpty()) {
                String cur = todo.remove(0);
                if (!seen.add(cur))
                    continue;
                for (String k : new TreeSet<String>(deps.stringPropertyNames()))
                    if (k.startsWith(cur + "|")) {
                        String[] d = k.split("\\|");
                        out.add("false".equals(f.get("projonly")) ? k : d[1]);
                        todo.add(d[1]);
                    }
            }
            return new ArrayList<String>(out);
        }
        case "getDependingProjects":
            project(name, true);
            return depending(props("deps"), name);
        case "analyzeShapeFile":
            return analyze(f, login);
        case "createSrsNLoadSpatialData":
            return load(f, login);
        default:
            throw new Fault(1012, "The request " + cmd + " is not known.");
        }
    }

    // ---- spatial data: the shape file pushed into the project <sessionID>_<proj>, subfolder shp

    /** Shape type, bounding box (xmin, ymin, xmax, ymax), records and null records of the pushed shape file. */
    private double[] shape(Map<String, String> f) throws Exception {
        Path p = project(f.get("sessionID") + "_" + f.get("proj"), true);
        byte[] shp = null;
        for (Path e : select(p, null, true)) {
            String n = e.getFileName().toString().toLowerCase();
            if (n.endsWith(".shp"))
                shp = Files.readAllBytes(e);
            else if (n.endsWith(".zip"))
                try (ZipInputStream z = new ZipInputStream(Files.newInputStream(e))) {
                    for (ZipEntry ze; (ze = z.getNextEntry()) != null;)
                        if (ze.getName().toLowerCase().endsWith(".shp"))
                            shp = z.readAllBytes();
                }
        }
        if (shp == null || shp.length < 100 || ByteBuffer.wrap(shp).getInt(0) != 9994)
            throw new Fault(1004, "The project " + p.getFileName() + " holds no shape file (.shp).");
        ByteBuffer be = ByteBuffer.wrap(shp), le = ByteBuffer.wrap(shp).order(ByteOrder.LITTLE_ENDIAN);
        int records = 0, nulls = 0;
        for (int pos = 100; pos + 12 <= shp.length; pos += 8 + 2 * be.getInt(pos + 4), records++)
            if (le.getInt(pos + 8) == 0)
                nulls++;
        return new double[] { le.getInt(32), le.getDouble(36), le.getDouble(44), le.getDouble(52), le.getDouble(60), records, nulls };
    }

    private Object analyze(Map<String, String> f, String schema) throws Exception {
        double[] s = shape(f);
        Properties tables = props("tables"), srs = props("srs");
        List<Map<String, Object>> compatible = new ArrayList<Map<String, Object>>();
        for (String t : new TreeSet<String>(tables.stringPropertyNames()))
            if (Double.parseDouble(tables.getProperty(t).split("\\|")[0]) == s[0]) {
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("schema", t.substring(0, t.indexOf('.')));
                o.put("table", t.substring(t.indexOf('.') + 1));
                compatible.add(o);
            }
        List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
        for (String n : new TreeSet<String>(srs.stringPropertyNames())) {
            String[] v = srs.getProperty(n).split("\\|");
            if (Double.parseDouble(v[1]) <= s[1] && Double.parseDouble(v[2]) <= s[2] && Double.parseDouble(v[3]) >= s[3] && Double.parseDouble(v[4]) >= s[4])
                names.add(Collections.<String, Object>singletonMap("SRS_NAME", n));
        }
        Map<String, Object> items = new LinkedHashMap<String, Object>();
        items.put("Compatible_Tables", compatible);
        items.put("Compatible_SRS", Collections.singletonList(names));
        items.put("SRS_To_Create", Collections.singletonMap("Recommended Scale", String.valueOf(scale(s))));
        return items;
    }

    /** The largest power of ten by which every coordinate still fits a 32-bit integer grid. */
    private static long scale(double[] s) {
        double max = Math.max(1, Math.max(Math.max(Math.abs(s[1]), Math.abs(s[2])), Math.max(Math.abs(s[3]), Math.abs(s[4]))));
        return (long) Math.pow(10, Math.max(0, Math.floor(Math.log10(Integer.MAX_VALUE / max))));
    }

    private Object load(Map<String, String> f, String schema) throws Exception {
        double[] s = shape(f);
        Properties tables = props("tables"), srs = props("srs");
        String table = schema + "." + f.get("tabname"), column = f.get("colname"), name = f.get("srsname");
        int rows = (int) (s[5] - s[6]);
        String index = null;
        if (column == null) { // append to a table loaded before
            if (tables.getProperty(table) == null)
                throw new Fault(1004, "The table " + table + " does not exist.");
            String[] t = tables.getProperty(table).split("\\|");
            name = t[1];
            tables.setProperty(table, t[0] + "|" + t[1] + "|" + (Integer.parseInt(t[2]) + rows) + "|" + t[3]);
        } else {
            if (name == null)
                throw new Fault(1013, "A spatial reference system name is needed.");
            if (srs.getProperty(name) == null) {
                boolean geographic = Math.abs(s[1]) <= 180 && Math.abs(s[3]) <= 180 && Math.abs(s[2]) <= 90 && Math.abs(s[4]) <= 90;
                double[] box = geographic ? new double[] { -180, -90, 180, 90 } : new double[] { s[1], s[2], s[3], s[4] };
                srs.setProperty(name, (1001 + srs.size()) + "|" + box[0] + "|" + box[1] + "|" + box[2] + "|" + box[3] + "|"
                        + f.getOrDefault("srs_scale", String.valueOf(scale(s))));
                store(srs, "srs");
            }
            // This stub writes no table and no rows to any database. The load only records the
            // shape type, the reference system name, the running row count and the column as one
            // line in tables.properties, where the real service puts the shapes into a database
            // table.
            tables.setProperty(table, (int) s[0] + "|" + name + "|" + rows + "|" + column);
            index = (f.get("tabname") + "_" + column + "_IDX").toUpperCase();
        }
        store(tables, "tables");
        if (cleanup.contains(f.get("sessionID") + "_" + f.get("proj")))
            ida(null, "deleteProject", form("proj=" + URLEncoder.encode(f.get("sessionID") + "_" + f.get("proj"), "UTF-8")), null, schema);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("LoadGeoSpatialData_MSG_SRSID ", srs.getProperty(name).split("\\|")[0]);
        if (index != null)
            d.put("LoadGeoSpatialData_MSG_IndexName", index);
        d.put("LoadGeoSpatialData_MSG_RowsAttempted", String.valueOf((int) s[5]));
        d.put("LoadGeoSpatialData_MSG_RowsCommitted", String.valueOf(rows));
        d.put("LoadGeoSpatialData_MSG_RowsRejected", String.valueOf((int) s[6]));
        return Collections.singletonMap("Spatial Load Details", d);
    }

    // ---- UDX registrations and dependencies

    /** Registers the UDX that the register parameters r describe; its normalised signature. */
    private static String register(Properties udx, Map<String, String> r, boolean replaceOwn) throws Exception {
        String sig = r.get("sig");
        if (sig == null || !sig.matches("\\s*\\w+\\s*\\(.*\\).*"))
            throw new Fault(1009, "The signature " + sig + " is not valid: NAME(TYPE, ...) is expected.");
        String key = signature(sig), had = udx.getProperty(key);
        if (had != null && !(replaceOwn && r.get("proj").equals(form(had).get("proj"))))
            throw new Fault(1008, "The UDX " + key + " is already registered in the project " + form(had).get("proj") + ".");
        StringBuilder v = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<String, String>(r).entrySet())
            if (!e.getKey().equals("cmd"))
                v.append(v.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        udx.setProperty(key, v.toString());
        return key;
    }

    /** NAME(TYPE, ...) of a Lua UDX library: the name its getName() returns and the types its getArgs() lists. */
    private static String luaSignature(Path lib) throws Exception {
        String text = new String(Files.readAllBytes(lib), StandardCharsets.UTF_8);
        Matcher n = Pattern.compile("function\\s+getName\\s*\\(\\s*\\)\\s*return\\s*[\"'](\\w+)[\"']").matcher(text);
        Matcher a = Pattern.compile("function\\s+getArgs\\s*\\(\\s*\\)(.*?)\\bend\\b", Pattern.DOTALL).matcher(text);
        if (!n.find())
            throw new Fault(1009, "The Lua library " + lib.getFileName() + " names no UDX: function getName() return \"name\" end is expected.");
        List<String> types = new ArrayList<String>();
        for (Matcher t = Pattern.compile("\\{\\s*[\"'][^\"']*[\"']\\s*,\\s*(\\w+(?:\\s*\\(\\d+\\))?)").matcher(a.find() ? a.group(1) : ""); t.find();)
            types.add(t.group(1));
        return n.group(1) + "(" + String.join(",", types) + ")";
    }

    static String signature(String s) {
        return s.trim().toUpperCase().replaceAll("\\s+", " ").replaceAll(" ?([(),]) ?", "$1");
    }

    private static List<String> depending(Properties deps, String name) {
        Set<String> out = new TreeSet<String>();
        for (String k : deps.stringPropertyNames())
            if (k.split("\\|")[1].equals(name))
                out.add(k.split("\\|")[0]);
        return new ArrayList<String>(out);
    }

    // ---- state

    private Properties props(String name) throws IOException {
        Properties p = new Properties();
        File f = new File(dir, name + ".properties");
        if (f.exists())
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            }
        return p;
    }

    private void store(Properties p, String name) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".properties"))) {
            p.store(out, null);
        }
    }

    private Path project(String name, boolean mustExist) throws Fault {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith("."))
            throw new Fault(1013, "A valid project name is needed, not " + name + ".");
        Path p = projects.resolve(name);
        if (mustExist && !Files.isDirectory(p))
            throw new Fault(1002, "The project " + name + " does not exist.");
        return p;
    }

    /** rel inside project p; a path that leaves it is refused. */
    private static Path in(Path p, String rel) throws Fault {
        Path r = p.resolve(rel).normalize();
        if (!r.startsWith(p))
            throw new Fault(1013, "The path " + rel + " is outside the project.");
        return r;
    }

    private static Path existing(Path p, String rel) throws Fault {
        Path r = in(p, String.valueOf(rel));
        if (rel == null || !Files.exists(r))
            throw new Fault(1004, "The file " + rel + " does not exist in the project " + p.getFileName() + ".");
        return r;
    }

    private static String rel(Path base, Path p) {
        return base.relativize(p).toString().replace(File.separatorChar, '/');
    }

    private static List<Path> list(Path p, boolean recurse) throws IOException {
        try (Stream<Path> s = recurse ? Files.walk(p) : Files.list(p)) {
            return s.filter(e -> !e.equals(p)).sorted().collect(Collectors.toList());
        }
    }

    /** Entries of p whose relative path matches the glob pattern (all when null), with what lies under them when recurse. */
    private static List<Path> select(Path p, String pattern, boolean recurse) throws IOException {
        if (pattern == null || pattern.trim().isEmpty())
            return list(p, recurse);
        PathMatcher m = FileSystems.getDefault().getPathMatcher("glob:" + pattern.trim());
        List<Path> out = new ArrayList<Path>();
        for (Path e : list(p, true)) {
            boolean hit = m.matches(p.relativize(e));
            for (Path up = p.relativize(e).getParent(); !hit && recurse && up != null; up = up.getParent())
                hit = m.matches(up);
            if (hit)
                out.add(e);
        }
        return out;
    }

    private static void write(Path to, String text) throws IOException {
        Files.createDirectories(to.getParent());
        Files.write(to, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void delete(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            for (Path e : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                Files.delete(e);
        }
    }

    /** Writes the log into the project's logs/ and returns the failure that names it. */
    private static Fault log(Path p, String step, CharSequence text, int code, String message) throws IOException {
        write(p.resolve("logs/" + step + ".log"), text.toString());
        Fault f = new Fault(code, message);
        f.logFile = "logs/" + step + ".log";
        return f;
    }

    private static Map<String, Object> perm(boolean r, boolean w, boolean x) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("read", r);
        o.put("write", w);
        o.put("exec", x);
        return o;
    }

    private static int count(String s, char c) {
        return (int) s.chars().filter(ch -> ch == c).count();
    }

    // ---- wire formats

    /** The uploaded files, each checked against the MD5 header that carries its name. */
    private static Map<String, byte[]> checked(HttpExchange x, Map<String, byte[]> files) throws Exception {
        if (files.isEmpty())
            throw new Fault(1004, "The request carries no file.");
        for (Map.Entry<String, byte[]> e : files.entrySet())
            if (!md5(e.getValue()).equals(x.getRequestHeaders().getFirst(e.getKey())))
                throw new Fault(1005, "The checksum of the file " + e.getKey() + " does not match its content.");
        return files;
    }

    static String md5(byte[] data) throws Exception {
        return new BigInteger(MessageDigest.getInstance("MD5").digest(data)).toString();
    }

    private static Object sendFile(HttpExchange x, String name, byte[] data) throws Exception {
        x.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
        x.getResponseHeaders().add(name, md5(data));
        x.getResponseHeaders().add("Content-Type", "application/octet-stream");
        x.sendResponseHeaders(200, data.length);
        x.getResponseBody().write(data);
        return x;
    }

    private static void send(HttpExchange x, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().add("Content-Type", type + "; charset=UTF-8");
        x.sendResponseHeaders(200, b.length);
        x.getResponseBody().write(b);
    }

    /** Form fields of a url-encoded or multipart body into form, file parts into files. */
    private static void parse(String type, byte[] body, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        if (type != null && type.startsWith("multipart/")) {
            String text = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
            for (String part : text.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0)
                    continue;
                String head = part.substring(0, h), value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fn.find())
                    files.put(new File(fn.group(1)).getName(), value.getBytes(StandardCharsets.ISO_8859_1));
                else if (n.find())
                    form.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            form.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> out = new HashMap<String, String>();
        for (String pair : text.split("&"))
            if (!pair.isEmpty())
                out.put(URLDecoder.decode(pair.replaceFirst("=.*", ""), "UTF-8"), URLDecoder.decode(pair.contains("=") ? pair.substring(pair.indexOf('=') + 1) : "", "UTF-8"));
        return out;
    }

    /** The strings of a value sent as JSON ({"key":[...]} or [...]) or as a plain string. */
    static List<String> strings(String value) {
        List<String> out = new ArrayList<String>();
        if (value == null)
            return out;
        String v = value.trim();
        if (!v.startsWith("{") && !v.startsWith("[")) {
            out.add(v);
            return out;
        }
        Matcher m = STRING.matcher(v);
        for (boolean key = v.startsWith("{"); m.find(); key = false)
            if (!key)
                out.add(m.group(1).replaceAll("\\\\(.)", "$1"));
        return out;
    }

    static String json(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            return b.append('}').toString();
        }
        if (o instanceof Collection) {
            StringBuilder b = new StringBuilder("[");
            for (Object e : (Collection<?>) o)
                b.append(b.length() > 1 ? "," : "").append(json(e));
            return b.append(']').toString();
        }
        if (o instanceof Number || o instanceof Boolean)
            return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    // ---- archives: zip, tar, tar.gz

    /** Unpacks an archive named name into dest; the unpacked files relative to project p. */
    private static List<String> unpack(String name, byte[] data, Path dest, Path p) throws Exception {
        List<String> out = new ArrayList<String>();
        String n = name.toLowerCase();
        if (n.endsWith(".zip")) {
            try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null;)
                    if (!e.isDirectory())
                        out.add(put(p, dest, e.getName(), z.readAllBytes()));
            }
        } else if (n.endsWith(".tar") || n.endsWith(".tar.gz") || n.endsWith(".tgz")) {
            InputStream in = n.endsWith(".tar") ? new ByteArrayInputStream(data) : new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] h = new byte[512];
            while (in.readNBytes(h, 0, 512) == 512 && h[0] != 0) {
                String entry = field(h, 345, 155).isEmpty() ? field(h, 0, 100) : field(h, 345, 155) + "/" + field(h, 0, 100);
                String size = field(h, 124, 12).trim();
                long len = size.isEmpty() ? 0 : Long.parseLong(size, 8);
                byte[] content = in.readNBytes((int) len);
                in.skipNBytes((512 - len % 512) % 512);
                if (h[156] == '0' || h[156] == 0)
                    out.add(put(p, dest, entry, content));
            }
        } else {
            throw new Fault(1014, "The file " + name + " is not a tar, tar.gz or zip archive.");
        }
        return out;
    }

    private static String put(Path p, Path dest, String entry, byte[] content) throws Exception {
        Path to = dest.resolve(entry).normalize();
        if (!to.startsWith(p))
            throw new Fault(1013, "The archive entry " + entry + " is outside the project.");
        Files.createDirectories(to.getParent());
        Files.write(to, content);
        return rel(p, to);
    }

    private static String field(byte[] h, int at, int len) {
        int end = at;
        while (end < at + len && h[end] != 0)
            end++;
        return new String(h, at, end - at, StandardCharsets.ISO_8859_1);
    }

    private static byte[] archive(String format, Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (format.equals("zip")) {
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    z.putNextEntry(new ZipEntry(e.getKey()));
                    z.write(e.getValue());
                }
            }
            return b.toByteArray();
        }
        OutputStream out = format.equals("tar") ? b : new GZIPOutputStream(b);
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            byte[] h = new byte[512];
            String[][] fields = { { e.getKey(), "0" }, { "0000644", "100" }, { "0000000", "108" }, { "0000000", "116" },
                    { String.format("%011o", e.getValue().length), "124" }, { String.format("%011o", System.currentTimeMillis() / 1000), "136" },
                    { "        ", "148" }, { "0", "156" }, { "ustar", "257" }, { "00", "263" } };
            for (String[] f : fields) {
                byte[] v = f[0].getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(v, 0, h, Integer.parseInt(f[1]), Math.min(v.length, 100));
            }
            int sum = 0;
            for (byte c : h)
                sum += c & 0xff;
            System.arraycopy(String.format("%06o\0 ", sum).getBytes(StandardCharsets.ISO_8859_1), 0, h, 148, 8);
            out.write(h);
            out.write(e.getValue());
            out.write(new byte[(512 - e.getValue().length % 512) % 512]);
        }
        out.write(new byte[1024]);
        out.close();
        return b.toByteArray();
    }
}
