/*
 * Stand-in for the rental server that the app talks to, which can't be had here (see README). It
 * answers the app's form posts (Action=...) in the reply formats that CustomLayoutManager parses,
 * serves the vehicle images and the Contact screen's two pages, and keeps its state in memory,
 * seeded from stubs/rentals.txt. The app reaches it through the JVM's http.proxyHost/http.proxyPort
 * and https.proxyHost/https.proxyPort, both this port: a CONNECT (https) is tunnelled to its TLS
 * side, which shows the test certificate in stubs/rentals.p12, and any other request goes to its
 * plain side. Run alone: RentalServer [port] (8080 by default).
 */
package rentalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RentalServer {
    /** What the app turns back into a comma; a reply value may hold no comma of its own. */
    static final String COMMA = "12|_|76|_|31";
    static final String MERCHANT_KEY = "stand-in-merchant-key";
    static final long HOUR = 3600000L, DAY = 24 * HOUR;

    static class Centre { String cityId, id, name, address, contact; }
    static class Vehicle { String id, categoryId, category, name, description, image; int rate, deposit; }
    static class Unit { String id, cityId; Vehicle vehicle; }
    static class User {
        String id, name, email, mobile, password, address, licence, landline, relativeName, relativeAddress,
                relativePhone, token;
        int discount;
    }
    static class Extension { Date end; String days; double amount; }
    static class Order {
        String id, userId, cityId, pickUpId, dropOffId, payId, transactionId;
        Unit unit;
        Date start, end, time;
        double rent, discount, depositPaid, depositDue;
        List<Extension> extensions = new ArrayList<>();

        Date currentEnd() { return extensions.isEmpty() ? end : extensions.get(extensions.size() - 1).end; }
    }

    final Map<String, String> cities = new LinkedHashMap<>();
    final List<Centre> centres = new ArrayList<>();
    final List<Vehicle> vehicles = new ArrayList<>();
    final List<Unit> units = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, String> otps = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    HttpServer http;
    HttpsServer https;
    ServerSocket proxy;

    public RentalServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "city": cities.put(f[1], f[2]); break;
                case "centre": {
                    Centre c = new Centre();
                    c.cityId = f[1]; c.id = f[2]; c.name = f[3]; c.address = f[4]; c.contact = f[5];
                    centres.add(c);
                    break;
                }
                case "vehicle": {
                    Vehicle v = new Vehicle();
                    v.id = f[1]; v.categoryId = f[2]; v.category = f[3]; v.name = f[4]; v.description = f[5];
                    v.image = f[6]; v.rate = Integer.parseInt(f[7]); v.deposit = Integer.parseInt(f[8]);
                    vehicles.add(v);
                    for (String cityCount : f[9].split(",")) {
                        String[] cc = cityCount.split(":");
                        for (int i = 0; i < Integer.parseInt(cc[1]); i++) {
                            Unit u = new Unit();
                            u.id = "" + (units.size() + 101); u.cityId = cc[0]; u.vehicle = v;
                            units.add(u);
                        }
                    }
                    break;
                }
                case "user": {
                    User u = new User();
                    u.id = f[1]; u.name = f[2]; u.email = f[3]; u.mobile = f[4]; u.password = f[5]; u.address = f[6];
                    u.licence = f[7]; u.landline = f[8]; u.relativeName = f[9]; u.relativeAddress = f[10];
                    u.relativePhone = f[11]; u.discount = Integer.parseInt(f[12]);
                    users.add(u);
                    break;
                }
            }
        }
    }

    /** Starts a server seeded from stubs/rentals.txt on the port (0: a free one). */
    public static RentalServer start(int port) throws IOException {
        RentalServer server = new RentalServer(Paths.get("stubs", "rentals.txt"));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer side : new HttpServer[]{server.http, server.https}) {
            side.createContext("/", server::handle);
            side.start();
        }
        server.proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(server::accept);
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /** The TLS side's key and certificate (CN and DNS name rentals.example), from stubs/rentals.p12. */
    static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get("stubs", "rentals.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                Thread tunnel = new Thread(() -> tunnel(client));
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads a request's head: a CONNECT is answered and tunnelled to the TLS side, anything else goes on to the plain side. */
    void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) != -1; ) head.write(b);
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            try (Socket side = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort())) {
                if (connect) c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                else side.getOutputStream().write(head.toByteArray());
                Thread up = new Thread(() -> pipe(in, side));
                up.setDaemon(true);
                up.start();
                pipe(side.getInputStream(), c);
            }
        } catch (IOException e) {
            // the client or the side went away
        }
    }

    static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other end closed
        }
    }

    public static void main(String[] args) throws IOException {
        RentalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rental server stand-in on 127.0.0.1:" + server.port()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port()
                + " -Djavax.net.ssl.trustStore=stubs/rentals.p12 -Djavax.net.ssl.trustStorePassword=stand-in");
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
    }

    /** The OTP last sent to this email or mobile, as its log shows it; null when none waits. */
    public synchronized String otpFor(String emailOrMobile) {
        User u = userByEmailOrMobile(emailOrMobile);
        return u == null ? null : otps.get(u.id);
    }

    /** The device token the app last sent for this email or mobile. */
    public synchronized String tokenOf(String emailOrMobile) {
        return userByEmailOrMobile(emailOrMobile).token;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "text/html; charset=utf-8";
        int status = 200;
        if (path.matches(".*/mobile_api/api_action\\d*\\.php") && exchange.getRequestMethod().equals("POST")) {
            body = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/mobile_api/ContactUs.php")) {
            body = contactPage().getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/mobile_api/Rates.php")) {
            body = ratesPage().getBytes(StandardCharsets.UTF_8);
        } else if (vehicleByImage(path) != null) {
            body = image(vehicleByImage(path));
            // Not image/png: on the JVM, URL.getContent() would hand the app an AWT image for that
            // type instead of the stream that Android gives it.
            type = "application/octet-stream";
        } else {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    String answer(Map<String, String> f) {
        try {
            switch (String.valueOf(f.get("Action"))) {
                case "CityCenter": return cityCentres();
                case "SearchResult": return search(f.get("CID"), date(f.get("SD")), date(f.get("ED")), f.get("UID"));
                case "LoginStart": return login(f.get("MN"), f.get("P"), f.get("RT"));
                case "RegStart": return register(f);
                case "SaveProfile": return saveProfile(f);
                case "GetDiscount": {
                    User u = user(f.get("UID"));
                    return u == null ? "0" : "" + u.discount;
                }
                case "Paytm": return paytm(f);
                case "NewOrder": return newOrder(f);
                case "PayDeposit": return payDeposit(f.get("TID"), f.get("UID"), f.get("PID"), f.get("A"));
                case "OrderHistory": return history(f.get("UID"));
                case "OrderDetails": return details(order(f.get("OID")));
                case "Extend": return extendPrice(order(f.get("OID")), date(f.get("SD")), date(f.get("ED")));
                case "ExtendS": return extend(f);
                case "SendOTP": return sendOtp(f.get("EOM"));
                case "ResetPWD": return resetPassword(f.get("EOM"), f.get("OTP"), f.get("PWD"));
                default: return "-1";
            }
        } catch (ParseException | RuntimeException e) {
            return "-1";
        }
    }

    String cityCentres() {
        List<String> values = new ArrayList<>();
        for (Centre c : centres) {
            values.addAll(Arrays.asList(c.cityId, cities.get(c.cityId), c.id, c.name));
        }
        return values.isEmpty() ? "-1" : array(values);
    }

    String search(String cityId, Date start, Date end, String userId) {
        if (!start.before(end)) return "-1";
        List<String> values = new ArrayList<>();
        for (Vehicle v : vehicles) {
            List<Unit> inCity = new ArrayList<>(), free = new ArrayList<>();
            for (Unit u : units) {
                if (u.vehicle == v && u.cityId.equals(cityId)) {
                    inCity.add(u);
                    if (isFree(u, start, end, null)) free.add(u);
                }
            }
            if (inCity.isEmpty()) continue;
            int earlier = 0;
            Date next = null;
            for (Order o : orders) {
                if (o.unit.vehicle == v && overlaps(o, start, end)) {
                    if (o.userId.equals(userId)) earlier++;
                    if (inCity.contains(o.unit) && (next == null || o.currentEnd().before(next))) next = o.currentEnd();
                }
            }
            int days = days(start, end);
            values.addAll(Arrays.asList(v.id, v.categoryId, free.isEmpty() ? "0" : free.get(0).id, v.name, v.description,
                    "" + v.rate * days, "" + v.deposit, v.image, v.category, format.format(end), "" + days,
                    format.format(start), "" + free.size(), "" + earlier, format.format(free.isEmpty() ? next : start)));
        }
        return values.isEmpty() ? "-1" : array(values);
    }

    String login(String mobileOrEmail, String password, String token) {
        User u = userByEmailOrMobile(mobileOrEmail);
        if (u == null || !u.password.equals(password)) return "-4";
        u.token = token;
        return array(Arrays.asList(u.id, u.name, u.email, u.mobile, u.address, u.licence, u.landline, u.relativeName,
                u.relativeAddress, u.relativePhone, "" + u.discount));
    }

    String register(Map<String, String> f) {
        if (userByEmailOrMobile(f.get("MN")) != null || userByEmailOrMobile(f.get("EID")) != null) return "-2";
        User u = new User();
        u.id = "" + (users.size() + 1); u.name = f.get("FN") + " " + f.get("LN"); u.mobile = f.get("MN");
        u.email = f.get("EID"); u.password = f.get("P"); u.token = f.get("RT");
        u.address = u.licence = u.landline = u.relativeName = u.relativeAddress = u.relativePhone = "";
        users.add(u);
        return "1";
    }

    String saveProfile(Map<String, String> f) {
        User u = user(f.get("UID"));
        if (u == null) return "-1";
        u.name = f.get("N"); u.mobile = f.get("M"); u.email = f.get("E"); u.address = f.get("A"); u.licence = f.get("L");
        u.landline = f.get("LL"); u.relativeName = f.get("RN"); u.relativePhone = f.get("RP"); u.relativeAddress = f.get("RA");
        return "1";
    }

    String paytm(Map<String, String> f) {
        Map<String, String> params = new TreeMap<>();
        params.put("MID", "RENTALSSTANDIN0000001");
        params.put("ORDER_ID", f.get("OID"));
        params.put("CUST_ID", f.get("UID"));
        params.put("MOBILE_NO", f.get("UM"));
        params.put("EMAIL", f.get("UE"));
        params.put("INDUSTRY_TYPE_ID", "Retail");
        params.put("CHANNEL_ID", "WAP");
        params.put("TXN_AMOUNT", f.get("A"));
        params.put("WEBSITE", "APPSTAGING");
        params.put("CALLBACK_URL", "http://rentals.example/crm/mobile_api/paytm_callback.php?ORDER_ID=" + f.get("OID"));
        StringBuilder signed = new StringBuilder(), json = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(e.getValue()).append('|');
            json.append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append("\",");
        }
        return "{\"paramList\":{" + json + "\"CHECKSUM\":\"" + sha256(signed + MERCHANT_KEY) + "\"}}";
    }

    String newOrder(Map<String, String> f) throws ParseException {
        User user = user(f.get("UID"));
        Unit unit = unit(f.get("VAID"));
        Date start = date(f.get("SD")), end = date(f.get("ED"));
        if (user == null || unit == null || !unit.vehicle.id.equals(f.get("VID")) || !unit.cityId.equals(f.get("CID"))
                || !start.before(end) || !isFree(unit, start, end, null)) return "-1";
        Order o = new Order();
        o.id = "BBORD" + (1001 + orders.size()); o.userId = user.id; o.unit = unit; o.cityId = unit.cityId;
        o.pickUpId = f.get("PID"); o.dropOffId = f.get("DID"); o.start = start; o.end = end; o.time = new Date();
        o.rent = Double.parseDouble(f.get("AMT")); o.discount = Double.parseDouble(f.get("UserDisc"));
        o.depositPaid = Double.parseDouble(f.get("DEP")); o.depositDue = unit.vehicle.deposit;
        o.payId = f.get("PayID"); o.transactionId = f.get("TID");
        orders.add(o);
        user.discount = 0;
        return o.id;
    }

    String payDeposit(String orderId, String userId, String payId, String amount) {
        Order o = order(orderId);
        if (o == null || !o.userId.equals(userId) || o.depositPaid > 0) return "-1";
        o.depositPaid = Double.parseDouble(amount);
        o.payId = payId;
        return "1";
    }

    public synchronized String history(String userId) {
        List<String> values = new ArrayList<>();
        for (Order o : orders) {
            if (!o.userId.equals(userId)) continue;
            int days = days(o.start, o.currentEnd());
            double rent = o.rent;
            for (Extension e : o.extensions) rent += e.amount;
            values.addAll(Arrays.asList(o.id, o.userId, o.unit.id, format.format(o.start), format.format(o.currentEnd()),
                    "" + days, "" + rent, "" + o.depositPaid, bikeStatus(o), o.unit.vehicle.name, "" + o.depositDue,
                    centre(o.pickUpId).name, centre(o.dropOffId).name));
        }
        return array(values);
    }

    String details(Order o) {
        if (o == null) return "-1";
        Centre pick = centre(o.pickUpId), drop = centre(o.dropOffId);
        double total = o.rent - o.discount;
        for (Extension e : o.extensions) total += e.amount;
        return array(Arrays.asList(o.id, cities.get(o.cityId), pick.name, pick.address, pick.contact, drop.name,
                drop.address, drop.contact, format.format(o.start), format.format(o.end), "" + days(o.start, o.end),
                "" + o.rent, "" + o.discount, "0", "" + o.depositPaid, "0", "" + total, format.format(o.time), "Android",
                o.unit.id, "0", "Confirmed", bikeStatus(o), o.unit.vehicle.id, o.unit.vehicle.name,
                "" + o.extensions.size(), o.extensions.isEmpty() ? "" : format.format(o.currentEnd())));
    }

    String extendPrice(Order o, Date from, Date to) {
        if (o == null || !from.equals(o.currentEnd()) || !from.before(to) || !isFree(o.unit, from, to, o)) return "-1";
        int days = days(from, to);
        return array(Arrays.asList("" + days * o.unit.vehicle.rate, "" + days));
    }

    String extend(Map<String, String> f) throws ParseException {
        Order o = order(f.get("OID"));
        Date to = date(f.get("ED"));
        if (o == null || !o.userId.equals(f.get("UID")) || extendPrice(o, date(f.get("SD")), to).equals("-1")) return "-1";
        Extension e = new Extension();
        e.end = to; e.days = f.get("P"); e.amount = Double.parseDouble(f.get("A").replaceAll("[^0-9.]", ""));
        o.extensions.add(e);
        o.payId = f.get("PayID");
        return "1";
    }

    String sendOtp(String emailOrMobile) {
        User u = userByEmailOrMobile(emailOrMobile);
        if (u == null) return "-1";
        // In this stub the code is only kept in the otps map and printed to standard output;
        // nothing is mailed or texted to the user, unlike a live password reset, where the user
        // receives the code.
        String otp = "" + (100000 + random.nextInt(900000));
        otps.put(u.id, otp);
        System.out.println("[rental server] OTP for " + emailOrMobile + ": " + otp);
        return "1";
    }

    String resetPassword(String emailOrMobile, String otp, String password) {
        User u = userByEmailOrMobile(emailOrMobile);
        if (u == null || otp == null || !otp.equals(otps.get(u.id)) || password == null || password.isEmpty()) return "-1";
        u.password = password;
        otps.remove(u.id);
        return "1";
    }

    String contactPage() {
        StringBuilder page = new StringBuilder("<html><body><h2>Contact Us</h2>");
        for (Centre c : centres) {
            page.append("<p><b>").append(c.name).append(", ").append(cities.get(c.cityId)).append("</b><br>")
                    .append(c.address).append("<br>").append(c.contact).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    String ratesPage() {
        StringBuilder page = new StringBuilder("<html><body><h2>Rental Charges</h2><table>"
                + "<tr><th>Vehicle</th><th>Per day</th><th>Deposit</th></tr>");
        for (Vehicle v : vehicles) {
            page.append("<tr><td>").append(v.name).append("</td><td>").append(v.rate).append("</td><td>")
                    .append(v.deposit).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    /** A plain placeholder: one solid colour a vehicle. */
    static byte[] image(Vehicle v) throws IOException {
        // Every vehicle gets a generated 120 by 80 PNG of one flat colour, picked from the hash of
        // its image path; no stored picture file is read or served.
        BufferedImage picture = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((v.image.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) picture.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    boolean overlaps(Order o, Date start, Date end) {
        return o.start.before(end) && start.before(o.currentEnd());
    }

    boolean isFree(Unit unit, Date start, Date end, Order except) {
        for (Order o : orders) {
            if (o != except && o.unit == unit && overlaps(o, start, end)) return false;
        }
        return true;
    }

    /** Whole days begun in the period, at least one. */
    static int days(Date start, Date end) {
        return (int) Math.max(1, (end.getTime() - start.getTime() + DAY - 1) / DAY);
    }

    static String bikeStatus(Order o) {
        return o.currentEnd().before(new Date()) ? "2" : "1";
    }

    Date date(String text) throws ParseException {
        return format.parse(text.trim());
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByEmailOrMobile(String key) {
        for (User u : users) if (u.mobile.equals(key) || u.email.equalsIgnoreCase(String.valueOf(key))) return u;
        return null;
    }

    Unit unit(String id) {
        for (Unit u : units) if (u.id.equals(id)) return u;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(String.valueOf(id).trim())) return o;
        return null;
    }

    Centre centre(String id) {
        for (Centre c : centres) if (c.id.equals(id)) return c;
        return null;
    }

    Vehicle vehicleByImage(String path) {
        for (Vehicle v : vehicles) if (path.equals("/crm/" + v.image)) return v;
        return null;
    }

    static String array(List<String> values) {
        StringBuilder json = new StringBuilder("[");
        for (String v : values) {
            if (json.length() > 1) json.append(',');
            json.append('"').append(v.replace(",", COMMA)).append('"');
        }
        return json.append(']').toString();
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
