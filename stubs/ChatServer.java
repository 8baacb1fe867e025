// Stand-in for an OpenAI-compatible chat server: POST /v1/chat/completions reads back the last message.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.regex.Pattern;

public class ChatServer {

    public static void main(String[] args) throws Exception {
        Pattern contentPattern = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/v1/chat/completions", exchange -> {
            String content = contentPattern.matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"))
                    .results().reduce((first, last) -> last).map(match -> match.group(1)).orElse("");
            // Unlike the OpenAI API, the reply holds only choices[0].message, with no id, model,
            // usage or finish_reason fields.
            byte[] body = ("{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"You said: " + content
                    + "\"}}]}").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
