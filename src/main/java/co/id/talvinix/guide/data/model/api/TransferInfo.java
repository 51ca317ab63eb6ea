package co.id.talvinix.guide.data.model.api;

/**
 * The "data" of the transfer info reply. Nothing reads it yet.
 */
public class TransferInfo extends BaseData {
}
