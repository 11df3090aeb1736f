// Stand-in server (stubs/server), repair area: stands in for the HES/ERP commands of that area.
package stubserver;

public class RepairArea extends Area {

	@Override
	protected void register() {
	}
}
