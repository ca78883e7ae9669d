// Stand-in for the login server (the OpenID Connect provider behind LoginActivity's AppAuth flow),
// which is not rebuilt: an HTTPS server on loopback (AppAuth takes https only) with the discovery
// document, an authorization endpoint that redirects at once with a code (as if the user had signed
// in), the token endpoint (authorization_code with PKCE, refresh_token) and the Cast invite endpoint.
// The signed-in user is USER; access tokens are "at.<user>.<random>", as the stand-in API server reads.
// start() makes a self-signed certificate with the JDK's keytool and has this JVM's
// HttpsURLConnection trust it; its result is the issuer for the system property dk.dr.radio.login.url.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class LoginServer {
    public static final String USER = "standin-user";
    private static final String GIVEN_NAME = "Test";
    private static HttpsServer server;
    private static String issuer;
    /** Authorization code to the request's {client_id, nonce, code_challenge, code_challenge_method}. */
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** Refresh token to client_id. */
    private static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

    private LoginServer() {
    }

    /** Starts the server on loopback (port 0: a free port) and returns the issuer, e.g. https://localhost:PORT. */
    public static synchronized String start(int port) {
        if (server == null) {
            try {
                SSLContext ssl = sslContext();
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                issuer = "https://localhost:" + server.getAddress().getPort();
                server.createContext("/.well-known/openid-configuration", LoginServer::discovery);
                server.createContext("/authorize", LoginServer::authorize);
                server.createContext("/token", LoginServer::token);
                server.createContext("/invite", LoginServer::invite);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-login");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException("login stand-in did not start", e);
            }
        }
        return issuer;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static SSLContext sslContext() throws Exception {
        Path store = Files.createTempDirectory("standin-login").resolve("login.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "login", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
        char[] pass = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, pass);
        }
        X509Certificate cert = (X509Certificate) keys.getCertificate("login");
        // Trusts exactly this certificate; plain code, so it works with whichever TLS provider is first.
        X509TrustManager trust = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("no client certificates");
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null || chain.length == 0 || !chain[0].equals(cert)) throw new CertificateException("not the login stand-in");
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[] {cert};
            }
        };
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        // The first provider's TLS (Robolectric installs Conscrypt first; JSSE elsewhere).
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(km.getKeyManagers(), new TrustManager[] {trust}, null);
        return ssl;
    }

    private static void discovery(HttpExchange x) throws IOException {
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", issuer);
        doc.addProperty("authorization_endpoint", issuer + "/authorize");
        doc.addProperty("token_endpoint", issuer + "/token");
        // The discovery document names a jwks_uri, but no /jwks context is created, so that URL
        // gets the HTTP server's 404 in this stub; an OpenID Connect provider serves its signing
        // keys there.
        doc.addProperty("jwks_uri", issuer + "/jwks");
        doc.add("response_types_supported", array("code"));
        doc.add("subject_types_supported", array("public"));
        doc.add("id_token_signing_alg_values_supported", array("none"));
        doc.add("scopes_supported", array("openid", "profile", "tracking", "offline_access"));
        doc.add("grant_types_supported", array("authorization_code", "refresh_token"));
        doc.add("code_challenge_methods_supported", array("S256", "plain"));
        send(x, 200, "application/json", doc.toString());
    }

    /** Answers as if the user signed in at once: a redirect to redirect_uri with a fresh code and the state. */
    private static void authorize(HttpExchange x) throws IOException {
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        String redirect = q.get("redirect_uri");
        // Only response_type and the presence of client_id and redirect_uri are checked, and the
        // redirect goes to whatever redirect_uri was sent, whereas an OAuth 2.0 provider matches
        // it against the client's registered redirect URIs.
        if (redirect == null || !"code".equals(q.get("response_type")) || q.get("client_id") == null) {
            send(x, 400, "text/plain", "invalid_request");
            return;
        }
        String code = UUID.randomUUID().toString();
        // Codes stay in this map until redeemed and never expire in this stub, whereas OAuth 2.0
        // authorization codes are short-lived.
        codes.put(code, new String[] {q.get("client_id"), q.get("nonce"), q.get("code_challenge"), q.get("code_challenge_method")});
        String state = q.get("state");
        x.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code)
                + (state == null ? "" : "&state=" + enc(state)));
        send(x, 302, "text/plain", "");
    }

    private static void token(HttpExchange x) throws IOException {
        Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String clientId;
        String nonce = null;
        String refresh;
        if ("authorization_code".equals(f.get("grant_type"))) {
            String[] grant = f.get("code") == null ? null : codes.remove(f.get("code"));
            // redirect_uri is not compared with the one sent to the authorization endpoint, a
            // check OAuth 2.0 requires of the token endpoint when the authorization request
            // carried one.
            if (grant == null || !grant[0].equals(f.get("client_id")) || !pkceMatches(grant, f.get("code_verifier"))) {
                error(x, "invalid_grant");
                return;
            }
            clientId = grant[0];
            nonce = grant[1];
            refresh = "rt." + UUID.randomUUID();
            refreshTokens.put(refresh, clientId);
        } else if ("refresh_token".equals(f.get("grant_type"))) {
            refresh = f.get("refresh_token");
            clientId = refresh == null ? null : refreshTokens.get(refresh);
            if (clientId == null) {
                error(x, "invalid_grant");
                return;
            }
        } else {
            error(x, "unsupported_grant_type");
            return;
        }
        String access = "at." + USER + "." + UUID.randomUUID().toString().replace("-", "");
        accessTokens.add(access);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", access);
        body.addProperty("token_type", "Bearer");
        // expires_in is always 3600, yet nothing in this stub ever removes an access token, so
        // invite accepts one for as long as the server runs.
        body.addProperty("expires_in", 3600);
        body.addProperty("refresh_token", refresh);
        body.addProperty("id_token", idToken(clientId, nonce));
        body.addProperty("scope", f.getOrDefault("scope", "openid profile tracking offline_access"));
        send(x, 200, "application/json", body.toString());
    }

    /** A short code with which a Cast receiver could sign in as the bearer's user. */
    private static void invite(HttpExchange x) throws IOException {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7))) {
            send(x, 401, "text/plain", "");
            return;
        }
        // The six-digit code is random and is not stored, so in this stub nothing can later redeem
        // it.
        send(x, 200, "text/plain", String.format("%06d", Math.floorMod(UUID.randomUUID().hashCode(), 1_000_000)));
    }

    private static boolean pkceMatches(String[] grant, String verifier) throws IOException {
        if (grant[2] == null) return true;
        if (verifier == null) return false;
        if (!"S256".equals(grant[3])) return grant[2].equals(verifier);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return grant[2].equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** An unsigned JWT (alg none) with the claims AppAuth checks and the app reads (given_name, tracking, sub). */
    private static String idToken(String clientId, String nonce) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", issuer);
        claims.addProperty("sub", USER);
        claims.addProperty("aud", clientId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        if (nonce != null) claims.addProperty("nonce", nonce);
        claims.addProperty("given_name", GIVEN_NAME);
        claims.add("tracking", new JsonArray());
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static void error(HttpExchange x, String error) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        send(x, 400, "application/json", body.toString());
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange x, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) x.getResponseBody().write(bytes);
        x.close();
    }
}
