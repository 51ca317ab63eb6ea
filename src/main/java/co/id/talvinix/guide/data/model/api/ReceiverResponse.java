package co.id.talvinix.guide.data.model.api;

/**
 * The reply of the receiver and change-password calls. Nothing reads more than code and message.
 */
public class ReceiverResponse extends BaseResponse {
}
