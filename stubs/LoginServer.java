/*
 * Stand-in for the app's login service, which has no counterpart here: a small HTTP server on this
 * machine that answers the app's login requests at /login in the service's format.
 *   java stubs/LoginServer.java [port]      (from the project folder; port 8080 unless given)
 * It checks the username and password it gets (query string or form post) against users.txt
 * ("name password" a line) and hands a signed-in user the module list of modules.json:
 *   {"state":"success","message":"...","moduleList":[...]}  or  {"state":"failure","message":"..."}
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class LoginServer
{
    public static void main(String[] p_Args) throws IOException
    {
        int port = p_Args.length > 0 ? Integer.parseInt(p_Args[0]) : 8080;
        Path folder = Files.isDirectory(Paths.get("stubs")) ? Paths.get("stubs") : Paths.get(".");

        Map<String, String> users = new HashMap<String, String>();
        for (String line : Files.readAllLines(folder.resolve("users.txt"), StandardCharsets.UTF_8))
        {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2)
            {
                users.put(parts[0], parts[1]);
            }
        }
        String moduleList = new String(Files.readAllBytes(folder.resolve("modules.json")), StandardCharsets.UTF_8).trim();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> {
            String fields = exchange.getRequestURI().getRawQuery();
            if (!"GET".equals(exchange.getRequestMethod()))
            {
                fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> values = parseFields(fields);
            String userName = values.getOrDefault("username", "");
            String password = values.getOrDefault("password", "");

            String reply;
            if (users.containsKey(userName) && users.get(userName).equals(password))
            {
                reply = "{\"state\":\"success\",\"message\":\"登录成功\",\"moduleList\":" + moduleList + "}";
            }
            else
            {
                reply = "{\"state\":\"failure\",\"message\":\"用户名或密码错误\"}";
            }
            System.out.println(exchange.getRequestMethod() + " login of '" + userName + "': "
                    + (reply.contains("success") ? "success" : "failure"));

            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream output = exchange.getResponseBody())
            {
                output.write(body);
            }
        });
        server.start();
        System.out.println("Login service stand-in on http://localhost:" + port + "/login");
    }

    private static Map<String, String> parseFields(String p_Fields)
    {
        Map<String, String> values = new HashMap<String, String>();
        if (p_Fields != null)
        {
            for (String pair : p_Fields.split("&"))
            {
                int split = pair.indexOf('=');
                if (split > 0)
                {
                    values.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
