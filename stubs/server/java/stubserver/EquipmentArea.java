// Stand-in server (stubs/server), equipment area: stands in for the HES/ERP commands of that area.
package stubserver;

public class EquipmentArea extends Area {

	@Override
	protected void register() {
	}
}
