/*
 * Plain in-memory pairing of one Doa with one DoaDetails; both stay null until their setters run.
 */
package co.id.talvinix.guide.data.model.db;

public class DoaWithDetail {
    private Doa doa;
    private DoaDetails details;

    public Doa getDoa() {
        return doa;
    }

    public void setDoa(Doa doa) {
        this.doa = doa;
    }

    public DoaDetails getDetails() {
        return details;
    }

    public void setDetails(DoaDetails details) {
        this.details = details;
    }
}
