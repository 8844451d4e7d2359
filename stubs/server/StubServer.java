/*
 * Stand-in for the maker's servers, which can't be had: a small local HTTP server for the app's
 * promoted-apps catalogue and feedback endpoint. It takes both addresses and the shared key from
 * the app's own strings.xml, and uses the app's CryptLib, so run it from the project's root after
 * `mvn -q compile`:  java -cp target/classes stubs/server/StubServer.java
 */
package server;

import com.melnovio.booster.ram.cleaner.utils.CryptLib;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Path HERE = Path.of("stubs", "server");
    static final Path FEEDBACK_LOG = Path.of("target", "feedback.log");

    public static void main(String[] args) throws Exception {
        String strings = Files.readString(Path.of("src", "main", "res", "values", "strings.xml"));
        URI adUrl = URI.create(string(strings, "ad_url"));
        URI feedbackUrl = URI.create(string(strings, "feedback_url"));
        String key = string(strings, "encryption_key");
        String host = adUrl.getScheme() + "://" + adUrl.getAuthority();
        CryptLib cryptLib = new CryptLib();

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", adUrl.getPort()), 0);
        server.createContext(adUrl.getPath(), exchange -> send(exchange, "application/json",
                Files.readString(HERE.resolve("catalogue.json")).replace("${host}", host).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/images/", exchange -> {
            Path image = HERE.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(image)) {
                send(exchange, "image/png", Files.readAllBytes(image));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.createContext(feedbackUrl.getPath(), exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String feedback = cryptLib.decryptCipherTextWithRandomIV(body, key);
                System.out.println("feedback: " + feedback);
                Files.createDirectories(FEEDBACK_LOG.getParent());
                Files.writeString(FEEDBACK_LOG, feedback + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                String answer = cryptLib.encryptPlainTextWithRandomIV("{\"status\":\"ok\",\"message\":\"Feedback received\"}", key);
                send(exchange, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.out.println("feedback refused: " + e);
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("Serving " + adUrl + " and " + feedbackUrl);
    }

    static String string(String strings, String name) {
        Matcher matcher = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(strings);
        if (!matcher.find()) {
            throw new IllegalStateException("strings.xml holds no " + name);
        }
        return matcher.group(1);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
