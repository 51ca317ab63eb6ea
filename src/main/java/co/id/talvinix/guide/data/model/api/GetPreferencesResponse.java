package co.id.talvinix.guide.data.model.api;

/**
 * The reply of the preferences call. Nothing reads more than code and message.
 */
public class GetPreferencesResponse extends BaseResponse {
}
