package com.telbetra.pinbao.refactor.network.entity.gson.im;

/**
 * 通道握手（channel/handshake/apply）的返回：data 给出 WebSocket 的 host、port 和 clientid
 */
public class WebSocketUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String host;
        private String port;
        private String clientid;

        public String getHost() {
            return host;
        }

        public String getPort() {
            return port;
        }

        public String getClientid() {
            return clientid;
        }
    }
}
