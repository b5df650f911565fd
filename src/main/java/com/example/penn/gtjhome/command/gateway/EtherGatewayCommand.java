package com.example.penn.gtjhome.command.gateway;

/**
 * Ether网关指令
 */

public class EtherGatewayCommand {
}
