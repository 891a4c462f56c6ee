/*
 * Stand-in for the Intropy recognition server that the Intropy prediction service reaches at its
 * settings' url: the routes of the VisionWay server's stand-in (get_status, update_assortment with
 * the assortment as a multipart part, predict, update_prediction), which this server answers
 * without a token.
 */
package ru.obmenia.stubs.servers;

import java.io.IOException;

public class IntropyServer extends VisionWayServer {

    public IntropyServer() throws IOException {
    }

    @Override
    protected boolean tokenRequired() {
        return false;
    }
}
