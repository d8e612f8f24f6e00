package kf;

import com.google.protobuf.c0_2;

/**
 * The protocol buffer message that the transport serializes to bytes before sending.
 */
public abstract class ProtoMessage extends c0_2 {
}
