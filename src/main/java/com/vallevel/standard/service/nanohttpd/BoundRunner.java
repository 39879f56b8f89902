/*
 * Runs each NanoHTTPD client handler on the supplied ExecutorService and tracks live handlers in a
 * synchronized list, so closeAll can close them; handlers leave the list through closed.
 */
package com.vallevel.standard.service.nanohttpd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class BoundRunner implements NanoHTTPD.AsyncRunner {
    private ExecutorService executorService;
    public BoundRunner(ExecutorService s)
    {
        this.executorService = s;
    }

    @Override
    public void closeAll() {
        // copy of the list for concurrency
        for (NanoHTTPD.ClientHandler clientHandler : new ArrayList<NanoHTTPD.ClientHandler>(this.running)) {
            clientHandler.close();
        }
    }

    @Override
    public void closed(NanoHTTPD.ClientHandler clientHandler) {
        this.running.remove(clientHandler);
    }

    @Override
    public void exec(NanoHTTPD.ClientHandler code) {
        try {
            // The handler is recorded only after submit returns; if submit throws, the handler is
            // neither run nor tracked and the error is dropped.
            executorService.submit(code);
            this.running.add(code);
        } catch (Exception e){

        } catch (OutOfMemoryError e1){
        }
    }

    /**
     * The synchronized wrapper guards each add and remove against calls from concurrent handler
     * threads.
     */
    private final List<NanoHTTPD.ClientHandler> running = Collections.synchronizedList(new ArrayList<NanoHTTPD.ClientHandler>());
}
