package co.id.talvinix.guide.ui.travel;

/**
 * The package list under the name the travel screen's banner opens.
 */
public class TravelPackageListNewAct extends TravelPackageListAct {
}
