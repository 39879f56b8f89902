/*
 * Pairs an HTTP method with a reflected handler method and a list of parameter indexes.
 */
package app.http2;

import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Route {
    public NanoHTTPD.Method httpMethod;
    public Method handlerMethod;
    public List<Integer> paramIndexes = new ArrayList<>();
}
