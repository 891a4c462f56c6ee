/*
 * Fetches scale device information as JSON through DataService, decodes it with Gson into
 * ScaleInformation, and writes its fields as SNMP scalar values into a freshly built MIBtree.
 * updateSystemInformation drives the flow: it replaces MIB_MAP, fills it through updateDeviceModel
 * (which also sets uptime), then publishes it with MIBtree.setNewMIB. All writers share the
 * MIB_MAP field, so they must run after that reset and before publication. Each value is stored
 * under a cloned base OID with instance suffix 0.
 */
package ru.obmenia.appsnmp.snmp.agentService

import android.content.Context
import android.os.SystemClock
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.snmp4j.smi.Integer32
import org.snmp4j.smi.OID
import org.snmp4j.smi.OctetString
import org.snmp4j.smi.TimeTicks
import org.snmp4j.smi.VariableBinding
import ru.obmenia.appsnmp.snmp.model.MIBtree
import ru.obmenia.appsnmp.snmp.service.DataService
import ru.obmenia.appsnmp.snmp.service.ScalesServiceHolder
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.domain.DataUrl

class SystemInformation(private val context: Context) {

    /**
     * Tree filled by the update methods; it is replaced with an empty MIBtree on each update, so
     * values from an earlier run do not carry over.
     */
    var MIB_MAP = MIBtree()

    fun updateSystemInformation(scalesServiceHolder: ScalesServiceHolder) {
        // runBlocking waits for its launched child, so the caller's thread blocks until the IO
        // work and the publication finish.
        runBlocking {
            launch(Dispatchers.IO) {
                MIB_MAP = MIBtree()
                // When the fetch fails, updateDeviceModel is skipped and an empty tree, without
                // even uptime, is published.
                getScalesInformation(DataService(scalesServiceHolder))?.let { info ->
                    updateDeviceModel(info)
                }
                MIBtree.setNewMIB(MIB_MAP)
            }
        }
    }

    suspend fun getScalesInformation(dataService: DataService): ScaleInformation? {
        val result = dataService.getData(DataUrl.scalesInformation)
        return if (result.success) {
            // A successful result must carry the JSON body as a String; any other type makes this
            // cast throw.
            val body = result.result as String
            Gson().fromJson(body, ScaleInformation::class.java)
        } else {
            null
        }
    }

    fun updateDeviceModel(serviceInformationModel: ScaleInformation) {
        // Base OIDs are cloned because append changes the OID it is called on; appending 0 to the
        // shared constant would alter it for every later use.
        val SysAndroidVersion = MIBtree.SYS_ANDROID_VERSION_OID.clone() as OID

        serviceInformationModel.androidVersion?.apply {
            MIB_MAP.set(VariableBinding(SysAndroidVersion.append(0), OctetString(this)))
        }

        // Stays 1 when networkInfo is null; an empty list sets it to 0.
        var numberOfInterfaces = 1
        //Выясняем количество сетевых интерфейсов
        serviceInformationModel.networkInfo?.apply {
            numberOfInterfaces = this.count()
            val HwIPAddressOID = MIBtree.HW_IP_ADDRESS_OID.clone() as OID
            // joinToString puts ", " between entries on top of the "; " added to each item, so
            // interfaces with IPs [a, b] and [c] give "a; , b; , c; ".
            val ipAddresses = this.joinToString { it.ipList.joinToString { "$it; " } }
            MIB_MAP.set(VariableBinding(HwIPAddressOID.append(0), OctetString(ipAddresses)))

            val HwMacAddressOID = MIBtree.HW_MAC_ADDRESS_OID.clone() as OID
            val mac = this.joinToString { "${it.mac}; " }
            MIB_MAP.set(VariableBinding(HwMacAddressOID.append(0), OctetString(mac)))

            val HwNetworkInterfacesNameOID = MIBtree.HW_NETWORK_INTERFACE_NAME_OID.clone() as OID
            val Name = this.joinToString { it.name }
            MIB_MAP.set(VariableBinding(HwNetworkInterfacesNameOID.append(0), OctetString(Name)))
        }
        val hwNumberNetworkInterfacesOID = MIBtree.HW_NUMBER_NETWORK_INTERFACES_OID.clone() as OID
        MIB_MAP.set(
            VariableBinding(
                hwNumberNetworkInterfacesOID.append(0), Integer32(numberOfInterfaces)
            )
        );

        serviceInformationModel.productUpdateDateTime?.apply {
            val productUpdateDatetimeOID = MIBtree.SRVC_PRODUCTS_UPLOADING_DATE_TIME_OID.clone() as OID
            MIB_MAP.set(VariableBinding(productUpdateDatetimeOID.append(0), OctetString(this)))
        }

        val manufacturer = serviceInformationModel.manufacturer
        val sysManufacturerOID = MIBtree.SYS_MANUFACTURER_OID.clone() as OID
        MIB_MAP.set(VariableBinding(sysManufacturerOID.append(0), OctetString(manufacturer)))

        serviceInformationModel.serialNumber?.apply {
            val sysSerialNumberOID = MIBtree.SYS_SERIAL_NUMBER_OID.clone() as OID
            MIB_MAP.set(VariableBinding(sysSerialNumberOID.append(0), OctetString(this)))
        }

        serviceInformationModel.scaleModel?.apply {
            val sysScalesModelOID = MIBtree.SYS_SCALES_MODEL_OID.clone() as OID
            MIB_MAP.set(VariableBinding(sysScalesModelOID.append(0), OctetString(this)))
        }

        serviceInformationModel.revision?.apply {
            val sysRevisionOID = MIBtree.SYS_REVISION_OID.clone() as OID
            MIB_MAP.set(VariableBinding(sysRevisionOID.append(0), OctetString(this)))
        }

        val mngTestOID = MIBtree.MNG_TEST_OID.clone() as OID
        // Fixed string value, written on every successful update.
        MIB_MAP.set(VariableBinding(mngTestOID.append(0), OctetString("1.3.6.1.4.1.59768")))
        updateUptime()
    }

    //Обновление время работы системы
    private fun updateUptime() {
        val uptime = SystemClock.uptimeMillis()
        val SysUptimeOID = MIBtree.SYS_UPTIME_OID.clone() as OID
        // TimeTicks count hundredths of a second, so milliseconds are divided by 10: 123456 ms
        // becomes 12345 ticks. uptimeMillis leaves out time spent in deep sleep.
        MIB_MAP.set(VariableBinding(SysUptimeOID.append(0), TimeTicks(uptime / 10)))
    }

    /**
     * Writes the constant 1 into both storage scalars of the current MIB_MAP; it publishes nothing
     * itself, so its values only appear if it runs before setNewMIB.
     */
    private fun updateStorage() {
        //Устанавливаем индекс устройства внутреннего хранения данных
        val SysStorageIndexOID = MIBtree.SYS_STORAGE_INDEX_OID.clone() as OID
        MIB_MAP.set(VariableBinding(SysStorageIndexOID.append(0), Integer32(1)))

        //Устанавливаем тип устройства
        val SysStorageTypeOID = MIBtree.SYS_STORAGE_TYPE_OID.clone() as OID
        MIB_MAP.set(VariableBinding(SysStorageTypeOID.append(0), Integer32(1)))
    }
}
