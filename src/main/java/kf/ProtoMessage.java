package kf;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The protocol buffer message that the transport serializes to bytes before sending.
 */
public abstract class ProtoMessage extends GeneratedMessageLite {
}
