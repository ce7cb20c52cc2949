/*
 * Turns outgoing messages into ByteBuffers for a push connection. A BaseRequest has its body
 * packed, and an IpcPacket supplies its body already packed. Either way, the header and body are
 * wrapped in a PackedRequest, and the given PushConnection's pack step produces the bytes. Any
 * other type raises EncoderException.
 */
package com.netease.nimlib.push.net.codec;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.ipc.message.IpcPacket;
import com.netease.nimlib.net.codec.encode.EncoderException;
import com.netease.nimlib.net.codec.encode.MessageEncoder;
import com.netease.nimlib.push.net.PushConnection;

import java.nio.ByteBuffer;

public class RequestEncoder extends MessageEncoder<Object> {

    PushConnection connection;

    public RequestEncoder(PushConnection connection) {
        super(Object.class);
        this.connection = connection;
    }

    @Override
    protected ByteBuffer encode(Object msg) throws Exception {
        // 判断消息是否支持
        if (msg instanceof BaseRequest) {
            BaseRequest packet = (BaseRequest) msg;
            // The body is packed here, at encode time, and the connection's pack result decides
            // the final bytes.
            return connection.pack(new BaseRequest.PackedRequest(packet.getHeader(), packet.packBody().getBuffer())).getBuffer();
        } else if (msg instanceof IpcPacket) {
            IpcPacket packet = (IpcPacket) msg;
            return connection.pack(new BaseRequest.PackedRequest(packet.getHeader(), packet.getBody())).getBuffer();
        } else {
            throw new EncoderException("unsupport request type: " + msg.getClass().getName());
        }
    }
}
